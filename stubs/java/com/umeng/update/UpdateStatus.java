// Stand-in for com.umeng.update.UpdateStatus (Umeng update service, not served by any package
// registry): the codes of an update check's answer.
package com.umeng.update;

public class UpdateStatus {
	public static final int Yes = 0;
	public static final int No = 1;
}
