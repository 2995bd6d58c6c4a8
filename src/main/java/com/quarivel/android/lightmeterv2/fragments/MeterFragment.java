package com.quarivel.android.lightmeterv2.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarivel.android.lightmeterv2.LightMeterApplication;
import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.callbacks.ExposureChangeCallback;
import com.quarivel.android.lightmeterv2.data.Exposure;
import com.quarivel.android.lightmeterv2.databinding.FragmentMeterBaseBinding;
import com.quarivel.android.lightmeterv2.models.EV;
import com.quarivel.android.lightmeterv2.models.FStop;
import com.quarivel.android.lightmeterv2.models.ISO;
import com.quarivel.android.lightmeterv2.models.Shutter;
import com.quarivel.android.lightmeterv2.util.AnalyticsUtil;
import com.quarivel.android.lightmeterv2.util.DisplayUtil;
import com.quarivel.android.lightmeterv2.util.PreferenceUtil;
import com.quarivel.android.lightmeterv2.util.ShareUtil;
import com.quarivel.android.lightmeterv2.util.ValueListManager;
import com.quarivel.android.lightmeterv2.util.VersionUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstracted base Meter fragment class, used to handle exposure calculations and UI lifecycle;
 * all our light meters extend this and provide their name, title and an optional thumbnail.
 */
public abstract class MeterFragment extends BaseMeterFragment implements ExposureChangeCallback {
	private static final String TAG = "MeterFragment";

    //delay for the display update, helps to batch skipped value updates
	private static final long UPDATE_DELAY_MS = 5;

	//ISO value currently selected
	double iso;
    //F-Stop value currently selected
	double fStop;
	//Actual F-Stop value calculated, may not match the set fStop when it falls outside the bounded values
	double fStopActual;
	//Actual ISO value calculated, may not match set iso when it falls outside the bounded values
	double isoActual;

    //EV value in the meter
	double exposureValue;
    //Shutter value currently selected
	Shutter shutter;
    //Shutter angle value currently selected
	double shutterAngle;
    //Shutter FPS value currently selected
	int fps;
	//Actual shutter value calculated, may not match set shutter when it falls outside the bounded values
	Shutter shutterActual;

    //EV adjustment stored in preferences
	double adjust;
	//ND adjustment stored in preferences
	double adjustNd;

    //Current mode: 0 shutter, 1 iso, 2 f-stop, 3 ev, 4 shutter angle
	int mode = 0;

	//Is the UI"locked"
	boolean locked = false;
	boolean useShutterAngle;
	boolean useReverseLayout;
	boolean showBlackBar;

	Menu menu;

    /** The flag to control the {@link #updateDisplayRunnable} */
	private volatile boolean isUpdatePending = false;

	/** The string builder to build display text efficiently */
	private final StringBuilder displayTextBuilder = new StringBuilder(100);

    //for estimating different timing
	long startTime = System.currentTimeMillis();

	private long timerStart = 0L;
	private long exposureCount = 0L;

    //UI items
	private FragmentMeterBaseBinding binding;
    //UI runner for updating the display
	Handler handler;

    //Confirmation dialog for different actions
	protected AlertDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

		handler = new Handler(Looper.getMainLooper());

        //set up all of the initial values
        iso = PreferenceUtil.getISO(getActivity(), getTag()).floatValue();
        // Display and actual values start out equal; they only differ once a calculation goes past
        // the bounded lists.
        isoActual = PreferenceUtil.getISO(getActivity(), getTag()).floatValue();
        fStop = PreferenceUtil.getFStop(getActivity(), getTag());
        fStopActual = PreferenceUtil.getFStop(getActivity(), getTag());
        shutter = PreferenceUtil.getShutter(getActivity(), getTag());
        shutterActual = PreferenceUtil.getShutter(getActivity(), getTag());
        exposureValue = PreferenceUtil.getExposureValue(getActivity(), getTag());
        shutterAngle = PreferenceUtil.getShutterAngle(getActivity(), getTag());
        fps = PreferenceUtil.getFPS(getActivity(), getTag());
        adjust = PreferenceUtil.getAdjust(getActivity(), getTag());
        adjustNd = PreferenceUtil.getAdjustNd(getActivity(), getTag());

		// An exposure passed in the arguments overrides the saved values for this meter; the
		// actual values and the mode still come from preferences.
		if(getArguments() != null){
			Exposure exposure = getArguments().getParcelable("value_exposure");
			if(exposure != null) {
				shutter = new Shutter(exposure.getShutter());
				fps = exposure.getFps();
				shutterAngle = exposure.getShutterAngle();
				fStop = exposure.getFstop();
				exposureValue = exposure.getEv();
				iso = exposure.getIso();
			}
		}


        //load the saved mode
        mode = PreferenceUtil.getMode(getActivity(), getTag());

        //get our shutter angle preference
        useShutterAngle = PreferenceUtil.useShutterAngle(getActivity());

        //get our reverse layout preference
        useReverseLayout = PreferenceUtil.useReverseLayout(getActivity());
        //get our extra bottom bar preference
        showBlackBar = PreferenceUtil.showBlackBar(getActivity());

        // Draws a solid black status bar, which is needed for the extra black bar layout.
        if (showBlackBar) {
            Window w = getActivity().getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.BLACK);
        }

		//show a "like the app, please purchase" dialog when due
		if (VersionUtil.checkShowUpgrade(getActivity(), getTag())) {
			// Copied into a final local so the dialog button listeners can report the same tag
			// later.
			final String tag = getTag();
			final Map<String, Object> map = new HashMap<>();
			map.put("Dialog Count", VersionUtil.showUpgradeCount(getActivity()));

			AnalyticsUtil.trackEvent(getActivity(), "Upgrade: Show - " + tag, map);

			dialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_like_the_app)
					.setMessage(R.string.dialog_please_purchase)
					.setPositiveButton(R.string.dialog_purchase, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AnalyticsUtil.trackEvent(getActivity(), "Upgrade: Yes - " + tag, map);
							VersionUtil.upgradeApp(getActivity());
						}
					})
					.setNegativeButton(R.string.dialog_later, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AnalyticsUtil.trackEvent(getActivity(), "Upgrade: No - " + tag, map);
						}
					})
					.show();
		}
    }

    @Override
	public void onStart() {
		super.onStart();
		//track page load
		String tag = getTag();
		AnalyticsUtil.trackEvent(getActivity(), "Meter Load: " + tag);
		Log.i(TAG, "Meter Load: " + tag);
	}

    @Override
	public void onResume() {
		super.onResume();

        //recalculate our value list when the user comes back to the meter, in case they've changed custom value settings
		ValueListManager.getInstance().resetValues();
        checkValuesList();
	}



	@Override
	public void onStop() {
		super.onStop();

		//dismiss any visible dialog so we don't leak the window
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

        //track time
		Map<String, Object> time = new HashMap<String, Object>();
		time.put("Seconds", (System.currentTimeMillis() - startTime) / 1000);
		AnalyticsUtil.trackEvent(getActivity(), "Meter Time: " + android.R.attr.tag, time);
	}

	@Override
	public void onPause() {
		super.onPause();
		//write our current settings to preferences

		PreferenceUtil.setExposureValue(getActivity(), getTag(), exposureValue);
		PreferenceUtil.setShutter(getActivity(), getTag(), shutter);
		PreferenceUtil.setShutterAngle(getActivity(), getTag(), shutterAngle);
		PreferenceUtil.setFStop(getActivity(), getTag(), fStop);
		PreferenceUtil.setISO(getActivity(), getTag(), iso);
	}


    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


        //check whether we're using our large or condensed view
		if(!getString(R.string.section_exposure_converter).equals(getMeterTitle()) &&
                !getString(R.string.section_white_balance).equals(getMeterTitle()) &&
                PreferenceUtil.condenseValues(getActivity())){
			//move through all of our steps to detach the layout, inflate it, and add it back, used to allow us to inflate a "condensed"
			//layout with slimmer elements suitable for smaller devices and longer lists of values
			View partValues = view.findViewById(R.id.values);
			ViewGroup parent = ((ViewGroup) partValues.getParent());
			// The replacement is added at the old index so that sibling order, and any relative
			// layout rules that use it, stay the same.
			int index = parent.indexOfChild(partValues);
			parent.removeView(partValues);
			LayoutInflater inflater = getLayoutInflater();
			View newPartValues = inflater.inflate(R.layout.part_values_condensed, parent, false);
			parent.addView(newPartValues, index);
		}

		// Bound only after any swap, so this binding and the base class's point to the condensed
		// views when they are used.
		binding = FragmentMeterBaseBinding.bind(view);
		meterBaseBinding = binding;

		//hide our views as needed
		updateMode();
        //load our values into the UI
		updateDisplay();
		// set our long clicks and clicks
        updateClicks();
        //show or hide FC/Lux conversions

        if(!PreferenceUtil.getPreferences(getActivity()).getBoolean("display_fc_lux", true)){
			binding.values.valueFcLux.setVisibility(View.GONE);
        }

        //layout adjustments, not used by the exposure converter and white balance screens
		if(!getString(R.string.section_exposure_converter).equals(getMeterTitle()) &&
				!getString(R.string.section_white_balance).equals(getMeterTitle())) {

            //reverse layout: values at the bottom, meter above them
			if (useReverseLayout) {
				// Values are pinned to the bottom and the meter is placed above them; the old
				// BELOW rule is removed so that the two rules do not conflict.
				RelativeLayout.LayoutParams valuesParams = (PercentRelativeLayout.LayoutParams) binding.values.values.getLayoutParams();
				RelativeLayout.LayoutParams meterParams = (PercentRelativeLayout.LayoutParams) binding.meter.getLayoutParams();

				valuesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				meterParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				meterParams.addRule(RelativeLayout.ABOVE, R.id.values);
				meterParams.removeRule(RelativeLayout.BELOW);

				binding.values.values.setLayoutParams(valuesParams);
				binding.meter.setLayoutParams(meterParams);
			}

            //extra bottom black bar
			if(showBlackBar){
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				DisplayMetrics outMetrics = new DisplayMetrics ();
				display.getMetrics(outMetrics);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.blackoutBar.getLayoutParams();
				// The bar is one fifteenth of the screen height, for example 128 px on a 1920 px
				// tall display.
				layoutParams.height = outMetrics.heightPixels / 15;
				binding.blackoutBar.setLayoutParams(layoutParams);
			}
		}

    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops any queued redraw so the runnable never touches the binding after it is nulled
		// below.
		handler.removeCallbacks(updateDisplayRunnable);
		isUpdatePending = false;
		// A new view starts empty, so the next draw must set every text again.
		previousShutterText = previousIsoText = previousFStopText = previousEvText = null;
		previousShutterAnglesText = previousFpsText = previousFcLuxText = null;
		binding = null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.meter, menu);

		this.menu = menu;
        //if we have a locked screen
		if(PreferenceUtil.getPreferences(getActivity()).getBoolean("screen_lock", false)){
			menu.findItem(R.id.lock).setVisible(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        //switched the locked selection
		if(item.getItemId() == R.id.lock){
			// While locked, a full-screen overlay takes all taps and long presses and only shows a
			// toast.
			locked = !locked;
			item.setIcon(locked?R.mipmap.lock:R.mipmap.lock_open);
			binding.overlay.setVisibility(locked?View.VISIBLE:View.GONE);
			binding.overlay.setOnClickListener(locked? new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity(), R.string.error_screen_locked, Toast.LENGTH_SHORT).show();
				}
			}:null);
			binding.overlay.setOnLongClickListener(locked? new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Toast.makeText(getActivity(), R.string.error_screen_locked, Toast.LENGTH_SHORT).show();
					return true;
				}
			}:null);
			return true;
		}
		if(item.getItemId() == R.id.share){
			share();
		}

		return super.onOptionsItemSelected(item);
	}

    /**
     * Warn the user when the F-stop, shutter or ISO lists have no values within the set bounds
     **/
	private void checkValuesList() {
		List<String> missingValues = new ArrayList<>();
		if (ValueListManager.getInstance().getFStopsBounded().size() < 1) {
			missingValues.add(getString(R.string.custom_value_f_stop));
		}
		if (ValueListManager.getInstance().getShuttersBounded().size() < 1) {
			missingValues.add(getString(R.string.custom_value_shutter_speed));
		}
		if (ValueListManager.getInstance().getISOsBounded().size() < 1) {
			missingValues.add(getString(R.string.custom_value_iso));
		}

		// The min and max bound preferences are parsed and not kept; a malformed value throws here.
		Shutter.value(LightMeterApplication.getPreferences().getString("fstop_max", Integer.toString(10000000)));
		Shutter.value(LightMeterApplication.getPreferences().getString("fstop_min", Integer.toString(0)));
		Shutter.value(LightMeterApplication.getPreferences().getString("iso_max", Integer.toString(1000000)));
		Shutter.value(LightMeterApplication.getPreferences().getString("iso_min", Integer.toString(0)));
		new Shutter(LightMeterApplication.getPreferences().getString("shutter_max", Integer.toString(1000000)));
		new Shutter(LightMeterApplication.getPreferences().getString("shutter_min", Integer.toString(0)));

		// The dialog is shown only when at least one list has no values within its bounds, and
		// never if the fragment is detached.
		if (missingValues.size() > 0) {
			if (getActivity() == null) {
				return;
			}

			String error = getString(R.string.dialog_no_values_body, DisplayUtil.joinArray(missingValues, ", "));
			String details = getString(R.string.dialog_title_hardware, ValueListManager.getInstance().getHardwareList());

			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_no_values_title)
					.setMessage(error + "\n\n" + details)
					.setNeutralButton(R.string.section_hardware_profiles, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loadFragment(new HardwareProfilesFragment());
						}
					})
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
	}

    /** Load a fragment to meter container **/
	private void loadFragment(Fragment fragment) {
		if (fragment == null) {
			return;
		}

		getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.fade_in, android.R.anim.fade_out)
				.replace(R.id.content, fragment, fragment.getClass().getSimpleName())
				.addToBackStack(fragment.getClass().getSimpleName())
				.commit();
	}

	/**
	 * Share the current reading
     */
	private void share() {
		Exposure exposure = new Exposure(getMeterTitle(), getMeterName(), System.currentTimeMillis(), useShutterAngle, exposureValue, fStop, iso, shutter.getOriginal(), shutterAngle, fps,
				fStopActual, isoActual, shutterActual.getOriginal(), adjust, adjustNd, getThumbnailBytes());

		if(getActivity() == null){
			return;
		}

		ShareUtil.share(getActivity(), exposure);
	}

    private byte[] getThumbnailBytes(){
        Bitmap bitmap = getThumbnail();
        if(bitmap == null){
            return new byte[0];
        }
        // Reduces the image by a whole-number factor so the longest side ends up at about 500 px;
        // for example a 1200x800 image uses a factor of 2 and becomes 600x400.
        int multiple = Math.max((bitmap.getWidth()/500), (bitmap.getHeight()/500));
        //images smaller than 500px are kept at their size
        if(multiple < 1){
            multiple = 1;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/multiple, bitmap.getHeight()/multiple, false);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //compress as a JPEG
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        // The scaled copy is recycled; the bitmap returned by getThumbnail is left to its owner.
        bitmap.recycle();

        return stream.toByteArray();
    }

	/**
	 * Subclasses that have an image override this; with null, the share carries an empty byte
	 * array.
	 */
	protected Bitmap getThumbnail(){
        return null;
    }



	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			//don't allow any changes when we're locked
			if(locked){
				return true;
			}
            //switch between the various modes and log the change
            switch (v.getId()) {
                case R.id.value_shutter:
                    AnalyticsUtil.trackEvent(getActivity(), "Set Mode Shutter: " + android.R.attr.tag);
                    mode = 0;
                    break;
                case R.id.value_iso:
                    AnalyticsUtil.trackEvent(getActivity(), "Set Mode ISO: " + android.R.attr.tag);
                    mode = 1;
                    break;
                case R.id.value_fstop:
                    AnalyticsUtil.trackEvent(getActivity(), "Set Mode F-Stop: " + android.R.attr.tag);
                    mode = 2;
                    break;
                case R.id.value_ev:
                    AnalyticsUtil.trackEvent(getActivity(), "Set Mode Exposure: " + android.R.attr.tag);
                    mode = 3;
                    break;
                case R.id.value_fps:
                // Long-pressing either frame rate or angle switches to the same angle mode.
                case R.id.value_shutter_angles:
                    AnalyticsUtil.trackEvent(getActivity(), "Set Mode Shutter Angle: " + android.R.attr.tag);
                    mode = 4;
                    break;
            }
			PreferenceUtil.setMode(getActivity(), getTag(), mode);
			updateMode();
			return true;
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(final View view) {
            //don't allow changes when locked
			if(locked)return;

			//the selected view is the value being calculated, tell the user it can't be set
			if (view.isSelected()) {
				dialog = new AlertDialog.Builder(getActivity())
						.setTitle(R.string.error)
						.setMessage(R.string.error_currently_calculating)
						.setPositiveButton(android.R.string.ok, null)
						.show();
				return;
			}

			//set up the items list
			final List primary;
			final int position;

			switch (view.getId()) {
				case R.id.value_shutter:
					primary = ValueListManager.getInstance().getShuttersBounded();
					// Shutters and ISOs are looked up by exact match, so a value not in the
					// bounded list gives -1; F-stop, EV and angle are first snapped to the closest
					// listed value.
					position = primary.indexOf(shutter);
					break;
				case R.id.value_iso:
					primary = ValueListManager.getInstance().getISOsBounded();
					position = primary.indexOf(iso);
					break;
				case R.id.value_fstop:
				// Any view id not listed here falls back to the F-stop list.
				default:
					primary = ValueListManager.getInstance().getFStopsBounded();
					position = primary.indexOf(ValueListManager.getClosestBounded(fStop, ValueListManager.getInstance().getFStopsBounded()));
					break;
				case R.id.value_ev:
					primary = ValueListManager.getInstance().getEVList();
					position = primary.indexOf(ValueListManager.getClosestBounded(exposureValue, ValueListManager.getInstance().getEVList()));
					break;
				case R.id.value_shutter_angles:
					primary = ValueListManager.getInstance().getShutterAngleList();
					position = primary.indexOf(ValueListManager.getClosestBounded(shutterAngle, ValueListManager.getInstance().getShutterAngleList()));
					break;
				case R.id.value_fps:
					primary = ValueListManager.getInstance().getFPSList();
					position = primary.indexOf(fps);
					break;
			}

			int checkedItem = position;
			// A value missing from the list leaves nothing preselected in the wrong place: the
			// first row is checked instead.
			if(checkedItem < 0){checkedItem = 0;}

			CharSequence[] values = new CharSequence[primary.size()];
			for(int i = 0; i < primary.size(); i++){
				if(primary.get(i) instanceof Double) {
					values[i] = DisplayUtil.roundToOneOrZeroDecimal((Double) primary.get(i));
				}else{
					values[i] = primary.get(i).toString();
				}
			}

			if(getActivity() == null){
				return;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			View titleView = getLayoutInflater().inflate(R.layout.dialog_title_value_select, null);
			if(!TextUtils.isEmpty(ValueListManager.getInstance().getHardwareList())) {
				TextView description = titleView.findViewById(R.id.description);
				description.setText(String.format(getString(R.string.dialog_title_hardware), ValueListManager.getInstance().getHardwareList()));
			}else{
				titleView.findViewById(R.id.description).setVisibility(View.GONE);
			}
			builder.setCustomTitle(titleView);

			 /*
				Dialog showing manual option selection
			 */
			builder.setSingleChoiceItems(values, checkedItem, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Map<String, Object> attributes = new HashMap<>();

					// Clamps the tapped row to the list; if the list is empty the index becomes -1
					// and is then forced to 0.
					int index = Math.min(which, primary.size()-1);
					if (index == -1) {
						index = 0;
					}

					//set the value to the newly selected value
					switch (view.getId()) {
						case R.id.value_shutter:
							//set our shutter value
							shutter = (Shutter) primary.get(index);
							shutterActual = shutter;
							PreferenceUtil.setShutter(getActivity(), getTag(), shutter);
							attributes.put("Value", shutter.getHumanReadable());

							AnalyticsUtil.trackEvent(getActivity(), "Set Value Shutter: " + android.R.attr.tag, attributes);
							break;
						case R.id.value_iso:

							//set our ISO value
							iso = (Double) primary.get(index);
							//make sure that our ISO actual matches
							isoActual = iso;
							//write it out to preferences
							PreferenceUtil.setISO(getActivity(), getTag(), iso);

							attributes.put("Value", iso);

							//log it
							AnalyticsUtil.trackEvent(getActivity(), "Set Value ISO: " + android.R.attr.tag, attributes);
							break;
						case R.id.value_fstop:
						default:

                            //set the F-stop value
							fStop = (Double) primary.get(index);
							fStopActual = fStop;
							PreferenceUtil.setFStop(getActivity(), getTag(), fStop);

							attributes.put("Value", DisplayUtil.roundToOneOrZeroDecimal(fStop));

							//log it
							AnalyticsUtil.trackEvent(getActivity(), "Set Value F-Stop: " + android.R.attr.tag, attributes);
							break;
						case R.id.value_ev:

                            //set our EV value, no separate actual value is kept for it
							exposureValue = (Double) primary.get(index);
							PreferenceUtil.setExposureValue(getActivity(), getTag(), exposureValue);

							attributes.put("Value", DisplayUtil.roundToOneOrZeroDecimal(exposureValue));

							//log it
							AnalyticsUtil.trackEvent(getActivity(), "Set Value Exposure Value: " + android.R.attr.tag, attributes);

							break;
						case R.id.value_shutter_angles:
							//set our shutter angle
							shutterAngle = (Double) primary.get(index);
							//calculate the appropriate shutter speed based on our current FPS and angle value
							shutter = new Shutter(1.0 / (fps * (360.0 / shutterAngle)));
							//write it out to preferences
							PreferenceUtil.setShutterAngle(getActivity(), getTag(), shutterAngle);
							//log
							attributes.put("Value", DisplayUtil.roundToOneOrZeroDecimal(shutterAngle));
							AnalyticsUtil.trackEvent(getActivity(), "Set Value Shutter Angle: " + android.R.attr.tag, attributes);
							break;
						case R.id.value_fps:
							//set our current FPS
							fps = (Integer) primary.get(index);
							//calculate the appropriate shutter speed based on our current FPS and angle value
							shutter = new Shutter(1.0 / (fps * (360.0 / shutterAngle)));
							//write it out to preferences
							PreferenceUtil.setFPS(getActivity(), getTag(), fps);
							//log it
							attributes.put("Value", fps);
							AnalyticsUtil.trackEvent(getActivity(), "Set Value FPS: " + android.R.attr.tag, attributes);
							break;
					}

					//reset the exposure
					exposureChangedManual(exposureValue);
					dialog.dismiss();
				}
			});

			dialog = builder.show();

            //put the dialog at the bottom if we've reverse of layout
            try{
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = useReverseLayout?Gravity.BOTTOM:Gravity.TOP;
                window.setAttributes(wlp);
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
		}
		
	};

	protected void updateMode(){

		//set all the UI values and the mode states as necessary
		binding.values.valueShutter.setSelected(mode == 0);
		binding.values.valueIso.setSelected(mode == 1);
		binding.values.valueFstop.setSelected(mode == 2);
		binding.values.valueEv.setSelected(mode == 3);
		binding.values.valueShutterAngles.setSelected(mode == 4);

		binding.values.frameShutter.setVisibility(useShutterAngle?View.GONE:View.VISIBLE);

		binding.values.frameFps.setVisibility(useShutterAngle?View.VISIBLE:View.GONE);
		binding.values.frameShutterAngle.setVisibility(useShutterAngle?View.VISIBLE:View.GONE);

		//we may have transitioned between an unbounded and bounded mode, update our "actual" values
		shutterActual = shutter;
		fStopActual = fStop;
		isoActual = iso;

		//finally, feed the changed values to the calculation engine
		exposureChanged();

	}

	/**
	 * Set the onClickListeners and onLongClickListeners on the value views and the timer button, then set up the spinners
     */
    private void updateClicks(){
		//set all of our listeners as necessary

        binding.values.valueShutter.setOnLongClickListener(longClickListener);
        binding.values.valueIso.setOnLongClickListener(longClickListener);
        binding.values.valueEv.setOnLongClickListener(longClickListener);
        binding.values.valueFstop.setOnLongClickListener(longClickListener);
        binding.values.valueShutterAngles.setOnLongClickListener(longClickListener);
        binding.values.valueFps.setOnLongClickListener(longClickListener);

        binding.values.valueShutter.setOnClickListener(onClickListener);
        binding.values.valueIso.setOnClickListener(onClickListener);
        binding.values.valueEv.setOnClickListener(onClickListener);
        binding.values.valueFstop.setOnClickListener(onClickListener);
        binding.values.valueShutterAngles.setOnClickListener(onClickListener);
        binding.values.valueFps.setOnClickListener(onClickListener);

		// Some layouts have no timer button, so it is only set up when the view exists.
		if (binding.values.timerButton != null) {
            //don't show timer button if it's disabled in prefs
            if (!PreferenceUtil.showExposureTimer(getActivity())) {
                binding.values.timerButton.setVisibility(View.GONE);
            }
            binding.values.timerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AlarmClock.ACTION_SET_TIMER)
                            .putExtra(AlarmClock.EXTRA_MESSAGE, getString(R.string.timer_exposure_timer, shutter.humanReadable))
                            .putExtra(AlarmClock.EXTRA_LENGTH, (int) shutter.getValue())
                            .putExtra(AlarmClock.EXTRA_SKIP_UI, false);
                    // The timer is only started if some app can handle setting one; otherwise the
                    // tap is just logged.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Log.d("ImplicitIntents", "Can't handle this intent!");
                    }
                }
            });
        }

		prepareSpinners();
    }

	/**
	 * Some getters for current exposure states
     */
	public double getExposureValue() {
		return exposureValue;
	}

    /**
     * Recalculate our exposure values from the current exposure
     */
    private void exposureChanged(){
		exposureChanged(exposureValue, true);
    }

	/**
	 * Automatic exposure change based on our auto meter light readings
	 */
	@Override
	public void exposureChanged(double exposureValue){
		exposureChanged(exposureValue, false);
	}

    //handle the EV adjustment being manually changed
	@Override
	public void exposureChangedManual(double exposureValue){
		// In EV mode the EV is derived from the three set values instead of being taken from the
		// caller.
		if(mode == 3){
            //use the EV mode to manually calculate our values
			this.exposureValue = EV.calc(fStop, iso, shutter);
		}
        //exposure changed event
		exposureChanged(exposureValue, true);
	}

    /**
     * EXPOSURE CHANGE
     */
	public void exposureChanged(double exposureValue, boolean forceManualChange){
		//our exposure hasn't changed, don't change anything for optimization
		if(exposureValue == this.exposureValue && !forceManualChange){
			return;
		}

		//the user has changed the exposure, update our value
		if(mode != 3){
			this.exposureValue = exposureValue;
		}

		//our current exposure values, offset by our adjustment values to account for hardware changes
		double adjustedExposure = EV.adjustEV(this.exposureValue, adjust, adjustNd);


		// Each mode solves for one value: the bounded result goes into the displayed field and the
		// unbounded one into its "actual" twin, so the UI can show both when the actual value
		// falls outside the allowed list.
		switch(mode){
			case 0:
				//user is selecting shutter speed, so calculate the best one
				shutter = Shutter.calc(adjustedExposure, iso, fStop);
				shutterActual = Shutter.calcUnbounded(adjustedExposure, iso, fStop);
				break;
			case 1:
				//user has selected the ISO, so calculate the best one
				iso = ISO.calc(adjustedExposure, fStop, shutter);
				isoActual = ISO.calcUnbounded(adjustedExposure, fStop, shutter);
				break;
			case 2:
				//user has selected the F-stop, so calculate the best one
				fStop = FStop.calc(adjustedExposure, iso, shutter);
				fStopActual = FStop.calcUnbounded(adjustedExposure, iso, shutter);
				break;
			case 3:
				//do nothing, the exposure change already handled how this needs to be updated
				break;
			case 4:
				//user has selected the shutter angle, so calculate both
				shutter = Shutter.calc(adjustedExposure, iso, fStop);
				// Angle from shutter time: a 1/48 s shutter at 24 fps gives 24 * 360 / 48 = 180
				// degrees, then snapped to the nearest listed angle.
				double angle = fps * 360 * shutter.getValue();
				shutterAngle = ValueListManager.getClosestBounded(angle, ValueListManager.getInstance().getShutterAngleList());
				break;
		}

        updateDisplay();

	}

	/**
	 * Let the user know that there was an error
	 * @param error the user facing error string
	 */
	@Override
	public void error(String error,
					  DialogInterface.OnClickListener onPositiveListener,
					  boolean showNegative,
					  DialogInterface.OnClickListener onNegativeListener){

		// Only one error dialog is shown at a time, and only while attached to an activity.
		if(getActivity() != null && (dialog == null || !dialog.isShowing())) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.error)
					.setMessage(error)
					.setPositiveButton(android.R.string.ok, onPositiveListener)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Dismissing the error leaves this meter by popping the back stack;
							// this is posted so it runs outside the dismiss callback.
							handler.post(new Runnable() {
								@Override
								public void run() {
									try{
										if(isAdded()) {
											getFragmentManager().popBackStackImmediate();
										}
									} catch (NullPointerException | IllegalStateException e){
										FirebaseCrashlytics.getInstance().recordException(e);
									}
								}
							});
						}
					});

			if(showNegative) {
				builder.setNegativeButton(android.R.string.no, onNegativeListener);
			}
			// Showing is posted and checked with isAdded because error may be called while the
			// fragment is being torn down.
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						if (isAdded()) {
                            dialog = builder.show();
                        }
					} catch (NullPointerException | IllegalStateException e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				}
			});
		}
	}

    /**
     * Runner for updating the display to keep the scene smooth even during rapid changes
     */
	private final Runnable updateDisplayRunnable = new Runnable() {
		@Override
		public void run() {
			if (isAdded() && (getActivity() != null)) {
				updateDisplayValues();
				// The pending flag is cleared after a draw, or in onDestroyView when the queued run
				// is dropped.
				isUpdatePending = false;
			}
		}
	};
	//our previous text, used to only change the updated UI text when values change
	private Spanned previousShutterText;
	private Spanned previousIsoText;
	private Spanned previousFStopText;
	private Spanned previousEvText;
	private String previousShutterAnglesText;
	private String previousFpsText;
	private String previousFcLuxText;
	/**
	 * Update the UI to match the current settings, only setting text that has changed
	 */
	private void updateDisplayValues(){
        //get the values and convert to string representation
		double adjustedExposure = EV.adjustEV(this.exposureValue, adjust, adjustNd);

		Spanned shutterText = getDisplayText(shutter, shutterActual);
		Spanned isoText = getDisplayText(DisplayUtil.roundToOneOrZeroDecimal(iso), DisplayUtil.roundToOneOrZeroDecimal(isoActual));
		Spanned fStopText = getDisplayText(DisplayUtil.roundToOneOrZeroDecimal(fStop), DisplayUtil.roundToOneOrZeroDecimal(fStopActual));
		Spanned evText = getDisplayText(DisplayUtil.roundToOneOrZeroDecimal(this.exposureValue), DisplayUtil.roundToOneOrZeroDecimal(adjustedExposure));

		String shutterAnglesText = DisplayUtil.roundToOneOrZeroDecimal(shutterAngle);
		String fpsText = Integer.toString(fps);

		String fcLuxText = getString(R.string.label_fc_lux, Integer.toString(EV.EVtoFC(this.exposureValue)), Integer.toString(EV.EVtoLux(this.exposureValue)));


        //set the text if the value is changed
		if(!shutterText.equals(previousShutterText)) {
			binding.values.valueShutter.setText(shutterText);
			previousShutterText = shutterText;
		}
		if(!isoText.equals(previousIsoText)) {
			binding.values.valueIso.setText(isoText);
			previousIsoText = isoText;
		}
		if (!fStopText.equals(previousFStopText)) {
			binding.values.valueFstop.setText(fStopText);
			previousFStopText = fStopText;
		}
		if (!evText.equals(previousEvText)) {
			binding.values.valueEv.setText(evText);
			previousEvText = evText;
		}

		if (!shutterAnglesText.equals(previousShutterAnglesText)) {
			binding.values.valueShutterAngles.setText(shutterAnglesText);
			previousShutterAnglesText = shutterAnglesText;
		}

		if (!fpsText.equals(previousFpsText)) {
			binding.values.valueFps.setText(fpsText);
			previousFpsText = fpsText;
		}

		if (!fcLuxText.equals(previousFcLuxText)) {
			binding.values.valueFcLux.setText(fcLuxText);
			previousFcLuxText = fcLuxText;
		}
	}

	/**
	 * Schedule a UI update to show the most recent values, batching rapid changes
	 */
	protected void updateDisplay(){
		// Coalesces bursts of changes into one redraw: while a run is queued, further calls return
		// at once, and the runnable reads the fields when it runs, so it always shows the latest
		// values rather than the one that scheduled it.
		if (isUpdatePending) {
			return;
		}
		isUpdatePending = true;
		handler.removeCallbacks(updateDisplayRunnable);
		handler.postDelayed(updateDisplayRunnable, UPDATE_DELAY_MS);
	}





    /**
     * Get the appropriate display text for the given values (display and actual), colors the actual value if they're different or not
     * @param value     value to display (primary text)
     * @param actual    the actual value to display if they're different
     * @return          a Spanned with the appropriate color and text
     */
	protected Spanned getDisplayText(Object value, Object actual){
        //don't allocate anything that isn't needed, better to do over-write than allocate again and again
		displayTextBuilder.setLength(0);
		displayTextBuilder.append("<b>").append(value.toString()).append("</b>");
		if(!value.toString().equals(actual.toString())) {
			// When the value box is taller than three 24sp lines, the actual value moves to its
			// own line instead of staying beside the main value.
			boolean isTall = DisplayUtil.spToPx(24, getActivity()) < (binding.values.valueIso.getHeight()/3);
			displayTextBuilder.append("  ");
			if(isTall){
				displayTextBuilder.append("<small><small><small><br></small></small></small>");
			}
			displayTextBuilder.append("<small><small><small style=\"color:#666666\">[").append(actual.toString()).append("]</small></small></small>");
		}
		return Html.fromHtml(displayTextBuilder.toString(), Html.FROM_HTML_MODE_COMPACT);
	}

	private void prepareSpinners() {

		int[] adjustNdValues = this.getResources().getIntArray(R.array.adjust_nd_values);

		//select the appropriate default adjustment value
		ArrayAdapter<CharSequence> adapter = (ArrayAdapter) binding.values.adjust.getAdapter();
		// The adjust spinner entries are looked up by the text of the double, so a saved value of
		// 1.0 must match an entry written as "1.0".
		binding.values.adjust.setSelection(adapter.getPosition(adjust + ""));

		binding.values.adjust.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reads the selected entry as text and parses it; each entry must be a valid
				// number.
				String selectedText = (String) parent.getItemAtPosition(parent.getSelectedItemPosition());
				adjust = Double.parseDouble(selectedText);
				PreferenceUtil.setAdjust(getActivity(), getTag(), adjust);

				// When adjustment is changed force potential value changes based on it, Exposure changed
				exposureChangedManual(exposureValue);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		String ndLabelStyle = PreferenceUtil.getPreferences(getActivity()).getString("values_nd", "Android");

		String[] adjustNdStrings = this.getResources().getStringArray(R.array.adjust_nd_ev);

		// The ND labels depend on the chosen naming style; all of them map by position onto the
		// same adjust_nd_values array, so the arrays must stay the same length and in the same
		// order.
		if (ndLabelStyle.equals("photond")) {
			adjustNdStrings = this.getResources().getStringArray(R.array.adjust_nd);
		} else if (ndLabelStyle.equals("cinend")) {
			adjustNdStrings = this.getResources().getStringArray(R.array.adjust_nd_cinema);
		}

		// The ND adjustment is matched as a whole number against the value array.
		int ndselect = ValueListManager.getPosition(adjustNdValues, (int) adjustNd);
		ArrayAdapter<String> ndAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, adjustNdStrings);

		binding.values.adjustNd.setAdapter(ndAdapter);
		binding.values.adjustNd.setSelection(ndselect);

		binding.values.adjustNd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Clamps the position so that a label array longer than the value array cannot
				// index past its end.
				if (position >= adjustNdValues.length) {
					position = adjustNdValues.length - 1;
				}
				if (position < 0) {
					position = 0;
				}

				adjustNd = adjustNdValues[position];

				PreferenceUtil.setAdjustNd(getActivity(), getTag(), adjustNd);

				// When adjustment is changed force potential value changes based on it, Exposure changed
				exposureChangedManual(exposureValue);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	protected abstract String getMeterName();

	protected abstract String getMeterTitle();

	protected void onRotate() {}
}
