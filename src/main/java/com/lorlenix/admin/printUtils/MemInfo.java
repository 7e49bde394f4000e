package com.lorlenix.admin.printUtils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 현재 메모리의 values를 읽어오는 클래스
 * 
 */
public class MemInfo
{
	/**
	 * 현재 메모리에 사용 가능한 용량을 리턴하는 메소드
	 * 
	 * @param mContext
	 * @return
	 */
	public static long getmem_UNUSED(Context mContext)
	{
		// 현재 메모리에 여유 공간을 리턴한다.
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 1048576 바이트를 MEGABYTE로 변환
		return mi.availMem / 1048576L;
	}

	/**
	 * 디바이스의 전체 메모리를 읽어오는 메소드
	 * 
	 * @return	전체 메모리
	 */
	public static long getmem_TOTAL()
	{
		// /proc/meminfo읽어오기

		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new FileReader(path), 8);
			String line;
			if ((line = br.readLine()) != null)
			{
				content = line;
			}

		} catch (FileNotFoundException fnfe)
		{
			fnfe.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (br != null)
			{
				try
				{
					br.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// beginIndex
		int begin = content.indexOf(':');
		// endIndex
		int end = content.indexOf('k');
		// 문자열 substring
		content = content.substring(begin + 1, end).trim();
		return Integer.parseInt(content);
	}

}
