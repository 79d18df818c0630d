package com.dalbero.lofti;

import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class connectionchecker extends IntentService {

    public static final int connection = 0;

    public connectionchecker() {
        // Names the worker thread.
        super(connectionchecker.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        //check connection
        ConnectivityManager connectivityManager
                = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo NetworkInformation = connectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null with no default network; 1 is sent only when
                // the active network is connected.
                if (NetworkInformation !=null && NetworkInformation.isConnected()){
                    Intent data = new Intent();
                    // First's Connection receiver filters on this action to get the connection extra.
                    data.setAction(First.Connection.ACTION_RESP);
                    data.putExtra("connection", 1);
                    sendBroadcast(data);
                }
                 else{
                      Intent data = new Intent();
                    data.setAction(First.Connection.ACTION_RESP);
                    data.putExtra("connection", 0);
                    sendBroadcast(data);
                }




        }
}
