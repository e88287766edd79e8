/*
 * Entry point of the event pipeline. onCreate stores the application context, app id and cid in
 * ContextHolder and then hands initialization to a background task. setEvent screens each incoming
 * event before queueing it in EventManager.
 */
package com.getui.gs.ias.stub;

import android.content.Context;

import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.core.EventManager;
import com.getui.gs.ias.executor.AsyncExecutor;
import com.getui.gs.ias.util.DensityUtils;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.entities.Event;

public class GsExtension {

    public static void setEvent(Event event){
        // The event is dropped silently while ContextHolder.enabled is false, or when
        // DensityUtils.check returns null for it.
        if(!ContextHolder.enabled)return;
        if(DensityUtils.check(event)==null){
            return;
        }
        EventManager.getInstance().addEvent(event);
    }

	public void onCreate(Context context,String appid,String cid) {

		try {

			// These fields are set before the task is queued, so they are already in place when
			// InitRunnable starts on its worker thread.
			ContextHolder.context = context.getApplicationContext();
			ContextHolder.appId=appid;
			ContextHolder.cid=cid;
			Logger.info("ias on create...");
			//异步初始化sdk
			AsyncExecutor.getInstance().execute(new InitRunnable(this,appid));

		} catch (Throwable e) {
			Logger.error(e);
		}

	}

	public String version() {
		return "GS-IAS-2.2.8.0";
	}

}
