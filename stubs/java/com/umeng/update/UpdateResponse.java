// Stand-in for com.umeng.update.UpdateResponse (Umeng update service, not served by any package
// registry): the found update; never made here, as there is never one.
package com.umeng.update;

public class UpdateResponse {
}
