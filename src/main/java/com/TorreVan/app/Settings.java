/*
 * Activity that edits three preferences in a private SharedPreferences file, which the wallpaper
 * engine reads when it becomes visible. The preferences are a background choice, stored as the
 * checked radio button's view id, and two effect checkboxes. Each change is committed as soon as
 * it is made. The AdManager tries to show an interstitial on start, restart, resume, back press
 * and every click on the pressure-sensitive box.
 */
package com.TorreVan.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioGroup;

public class Settings extends Activity {

	//Preference Strings
	public static final String PREFERENCE_FILE_NAME = "PrefsFile";
	public static final String SETTINGS_BACKGROUND = "settings_bg";
	public static final String SETTINGS_EFFECTS_RAINY_DAY = "settings_rainy_day";
	public static final String SETTINGS_EFFECTS_PRESSURE_SENSITIVE = "settings_pressure_sensitive";
	
	
	/**
	 * Maps a stored radio id to an even background index, 0 to 10. The renderer adds 1 when width
	 * exceeds height, so each background uses an index pair. For example, settings_bg3 gives 4,
	 * and in landscape the renderer draws 5. An unknown id falls through to 0.
	 */
	public static int BackgroundIndex(int iResID) {
		
		int iIdx = 0;
		
		switch (iResID) {
		
			case R.id.settings_bg1: 
				iIdx = 0;
				break;
			
			case R.id.settings_bg2:
				iIdx = 2;
				break;
			
			case R.id.settings_bg3:
				iIdx = 4;
				break;
			
			case R.id.settings_bg4:
				iIdx = 6;
				break;
			
			case R.id.settings_bg5:
				iIdx = 8;
				break;
			
			case R.id.settings_bg6:
				iIdx = 10;
				break;
			
		}
		
		return iIdx;
		
	}
	
	/**
	 * Created in onCreate, which runs before the lifecycle callbacks below that use it.
	 */
	private AdManager adManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Creating it here starts the first ad load before the screen is even laid out.
		adManager = new AdManager(this);
		
		//Show no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Must come after requestWindowFeature, which Android rejects once content has been set.
		setContentView(R.layout.activity_settings);
		
		//Read from preferences
		SharedPreferences pref = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
		
		
		RadioGroup bg = findViewById(R.id.settings_bgGroup); 
		// The stored value is a view id, not an index; it defaults to settings_bg1.
		bg.check(pref.getInt(SETTINGS_BACKGROUND, R.id.settings_bg1));
		bg.setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener() {
			    	public void onCheckedChanged(RadioGroup group, int checkedId)  
			    	{  
			    		
			    		// A cleared group reports -1, which is saved as the first background
			    		// instead.
			    		if (checkedId == -1) {
			    			checkedId = R.id.settings_bg1;
			    		}
						
			    		//Write to preferences
						SharedPreferences pref = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putInt(SETTINGS_BACKGROUND, checkedId);
						// commit writes synchronously, so the file is up to date before the
						// wallpaper next reads it.
						editor.commit();
						
			    	}  
			    }  
		);	
		

		
		// Get the CheckBox from your XML
		CheckBox btnRainyDay = findViewById(R.id.settings_rainy_day);  
		btnRainyDay.setChecked(pref.getBoolean(SETTINGS_EFFECTS_RAINY_DAY, false));		
		 
		//Set event callback
		btnRainyDay.setOnClickListener(new View.OnClickListener() 
        { 
            public void onClick(View v) 
            {
            	
				//Write to preferences
				SharedPreferences pref = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// The box has already toggled when onClick runs, so isChecked is the new state.
				editor.putBoolean(SETTINGS_EFFECTS_RAINY_DAY, ((CheckBox)v).isChecked());
				editor.commit();
				
			}   
		});
		
		// Get the CheckBox from your XML
		CheckBox btnPresSen = findViewById(R.id.settings_pressure_sensitive);  		
		btnPresSen.setChecked(pref.getBoolean(SETTINGS_EFFECTS_PRESSURE_SENSITIVE, false));		
		 
		//Set event callback
		btnPresSen.setOnClickListener(new View.OnClickListener() 
        { 
            // An ad is tried before saving, whichever way the box was toggled.
            public void onClick(View v) 
            {
            	
            	//Disaply Advertisment
        		adManager.ShowAd(AdManager.AD_SETTINGS_PRESSURESENSETIVE);
            	
				//Write to preferences
				SharedPreferences pref = getSharedPreferences(PREFERENCE_FILE_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(SETTINGS_EFFECTS_PRESSURE_SENSITIVE, ((CheckBox)v).isChecked());
				editor.commit();
				
			}   
		});
		
		
	}

	/**
	 * Start, restart and resume each try to show an ad. Only a loaded ad shows, and the next one
	 * starts loading only after it is closed.
	 */
	@Override
	protected void onStart() {
		//Disaply Advertisment
		adManager.ShowAd(AdManager.AD_SETTINGS_START);
		super.onStart();
	}

	@Override
	protected void onRestart() {
		//Disaply Advertisment
		adManager.ShowAd(AdManager.AD_SETTINGS_RESTART);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		//Disaply Advertisment
		adManager.ShowAd(AdManager.AD_SETTINGS_RESUME);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The ad is tried before super, which finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		//Disaply Advertisment
		adManager.ShowAd(AdManager.AD_SETTINGS_BACKPRESSED);
		super.onBackPressed();
	}

}
