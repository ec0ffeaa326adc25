package com.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.share.SharedPrefs;

public class SimChangedReceiver extends BroadcastReceiver {
  @Override
      public void onReceive(Context context, Intent intent) {
          Log.d("startservices","--> SIM state changed <--");
          // Only while the SIM alarm setting is on
          if (SharedPrefs.getString(context, "is_simalarm").equals("true")) {
            context.startService(new Intent(context, SimCardExtrackingService.class));
          }

          Log.d("startservices","--> SIM state changed <-sim--------simreciver");
      }
}
