/*
 * Hosts the app's web content in a Cordova activity, loads the launch URL on creation, and can
 * send itself to the background when started with a flag. The hardware back key is taken over:
 * instead of the default action, a JavaScript snippet is injected that steps back through the web
 * app's views or exits from home.
 */
package com.solrolia.acs;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
	/**
	 * Event time of the last back press that was acted on; presses within 400 ms of it are
	 * dropped.
	 */
	private long lastBackEventTime = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Bundle extras = getIntent().getExtras();
        // The extra defaults to false when absent, so normal launches stay in the foreground.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }
        
        loadUrl(launchUrl);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Log.d("KEYDOWN", "Entrando a Keydown");
    	// The script checks the active view's xtype: the search and sessions views switch the
    	// bottom toolbar to its first item, home exits the app, and any other view calls the
    	// controller's goBack.
    	String javascriptParaHacerBack =  "javascript:" + 
    			"console.log(MyApp.app.currentNavigation.getActiveItem().xtype);" +
    			"if (MyApp.app.currentNavigation.getActiveItem().xtype == 'searchView') " +
    			"{ Ext.getCmp('bottomToolbar').setActiveItem(0) } " +
    			"else   " +
    			"{ " +
    			"if (MyApp.app.currentNavigation.getActiveItem().xtype == 'mySessions') " +
	    		"{ Ext.getCmp('bottomToolbar').setActiveItem(0) } " +
	    		"else     " +
		    	"{ " +
		    	"if (MyApp.app.currentNavigation.getActiveItem().xtype == 'home') " +
		    	"{ navigator.app.exitApp(); " +
		    	" } " +
		    	"else { MyApp.app.getController('MainController').goBack(); }" +
		    	"     }" + 
		    	"}";
	    
    	
    	boolean hagoBack = false;
    	boolean returnValue = false;
    	// Auto-repeat events from a held key and all other keys go to the default handler.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
    		// Ignore back presses that come within 400 ms of the previous one
    		if (event.getEventTime() - lastBackEventTime > 400) {
    			// Updated only on accepted presses, so the 400 ms window starts from the last
    			// accepted press.
    			lastBackEventTime = event.getEventTime();
    			hagoBack = true;
    		} else {
    			hagoBack = false;
    		}
    		if (hagoBack) { 
    			super.loadUrl(javascriptParaHacerBack);
    		}
            // The back key is consumed even when debounced, so the default back action never runs.
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
    	return returnValue;
    }
    
}
