package com.lorlenix.admin.printUtils;

import java.util.Arrays;

public class BytesUtil {

	/**
	 * 구분선 - 폭이 width 도트, 높이 2 도트인 ESC/POS 래스터 이미지 (GS v 0)
	 */
	public static byte[] initLine2(int width) {
		int widthBytes = (width + 7) / 8;
		int height = 2;
		byte[] data = new byte[8 + widthBytes * height];
		data[0] = 0x1D;
		data[1] = 'v';
		data[2] = '0';
		data[3] = 0;
		data[4] = (byte) widthBytes;
		data[5] = (byte) (widthBytes >> 8);
		data[6] = (byte) height;
		data[7] = 0;
		Arrays.fill(data, 8, data.length, (byte) 0xFF);
		return data;
	}
}
