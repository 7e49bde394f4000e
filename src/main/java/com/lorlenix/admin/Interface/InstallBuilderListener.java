/*
 * Callback contract through which InstallBuilder reports its update flow's outcome code.
 */
package com.lorlenix.admin.Interface;

public interface InstallBuilderListener {
	
	void onInstallStateResult(int statCode);

}
