package com.quarivel.android.lightmeterv2.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.databinding.FragmentBellowsFactorBinding;
import com.quarivel.android.lightmeterv2.util.AnalyticsUtil;
import com.quarivel.android.lightmeterv2.util.DisplayUtil;
import com.quarivel.android.lightmeterv2.util.PreferenceUtil;
import com.quarivel.android.lightmeterv2.util.ValueListManager;

import java.util.HashMap;

public class BellowsFactorFragment extends MeterFragment {

    private enum CalculationMethod {
        BELLOWS,
        MAGNIFICATION
    }

    private static final double INCH_TO_MM = 25.4;
    private static final double MM_TO_INCH = 0.03937008;

    private double focalLength;
    private double bellowsExtension;
    private double magnification = 0.5; // Default 1:2
    private boolean useMetric = true; // Default to mm
    private CalculationMethod currentMethod = CalculationMethod.BELLOWS;
    private double exposureFactor;
    private double exposureStops;
    private double bellowsEvValue;
    private double compensatedEvValue;

    private FragmentBellowsFactorBinding binding;

    @Override
    protected void inflateSpecificContent(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBellowsFactorBinding.inflate(inflater, container, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load saved values
        focalLength = PreferenceUtil.getPreferences(getActivity())
                .getFloat("bellows_focal_length", 150f);
        bellowsExtension = PreferenceUtil.getPreferences(getActivity())
                .getFloat("bellows_extension", 200f);
        bellowsEvValue = PreferenceUtil.getPreferences(getActivity())
                .getFloat("bellows_ev", 8f);
        magnification = PreferenceUtil.getPreferences(getActivity())
                .getFloat("saved_magnification", 0.5f);
        useMetric = PreferenceUtil.getPreferences(getActivity())
                .getBoolean("bellows_use_metric", true);

        // Load saved calculation method (default to BELLOWS)
        int savedMethod = PreferenceUtil.getPreferences(getActivity())
                .getInt("bellows_calc_method", CalculationMethod.BELLOWS.ordinal());
        // The stored ordinal indexes values() directly, so reordering or removing enum constants
        // changes which method a saved value restores, and an out-of-range saved value throws.
        currentMethod = CalculationMethod.values()[savedMethod];

        // Setup calculation method tabs
        setupCalculationMethodTabs();

        // Setup unit toggle button
        updateToggleButtonText();

        binding.toggleUnitButton.setOnClickListener(v -> {
            useMetric = !useMetric;
            PreferenceUtil.getPreferences(getActivity()).edit()
                    .putBoolean("bellows_use_metric", useMetric)
                    .apply();
            updateToggleButtonText();
            updateInputDisplay();

            HashMap<String, Object> params = new HashMap<>();
            params.put("Unit", useMetric ? "mm" : "inches");
            AnalyticsUtil.trackEvent(getActivity(),
                    "Changed Unit: " + getTag(), params);
        });

        // Setup all click listeners
        setupClickListeners();

        // Setup magnification presets
        setupMagnificationPresets();

        // Set menu visibility
        setHasOptionsMenu(true);

        // Remove default EV click handlers
        meterBaseBinding.values.valueEv.setOnClickListener(null);
        // The base meter's EV tap and long-press handlers are removed because the EV here is
        // derived from bellowsEvValue and the compensation, and editing it directly would bypass
        // that calculation.
        meterBaseBinding.values.valueEv.setOnLongClickListener(null);

        // Update visibility based on current method
        updateMethodVisibility();

        // Calculate and display initial values
        updateInputDisplay();
        calculateExposureCompensation();
    }

    private void setupCalculationMethodTabs() {
        binding.calculationTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 maps to BELLOWS and any other position to MAGNIFICATION, so the
                // tab order in the layout must match the enum order.
                currentMethod = (tab.getPosition() == 0) ?
                        CalculationMethod.BELLOWS :
                        CalculationMethod.MAGNIFICATION;

                // Save selected method
                PreferenceUtil.getPreferences(getActivity()).edit()
                        .putInt("bellows_calc_method", currentMethod.ordinal())
                        .apply();

                updateMethodVisibility();
                calculateExposureCompensation();

                HashMap<String, Object> params = new HashMap<>();
                params.put("Method", currentMethod.name());
                AnalyticsUtil.trackEvent(getActivity(),
                        "Changed Calculation Method: " + getTag(), params);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Select tab based on current method
        binding.calculationTabs.selectTab(
                binding.calculationTabs.getTabAt(currentMethod.ordinal()));
    }

    private void updateToggleButtonText() {
        binding.toggleUnitButton.setText(useMetric ? R.string.unit_mm : R.string.unit_inch);
    }

    private void updateMethodVisibility() {
        if (currentMethod == CalculationMethod.BELLOWS) {
            binding.bellowsInputSection.setVisibility(View.VISIBLE);
            binding.magnificationInputSection.setVisibility(View.GONE);
            // Units only apply to the millimetre/inch inputs of the bellows method, so the unit
            // toggle is hidden for magnification.
            binding.unitsSection.setVisibility(View.VISIBLE);
        } else {
            binding.bellowsInputSection.setVisibility(View.GONE);
            binding.magnificationInputSection.setVisibility(View.VISIBLE);
            binding.unitsSection.setVisibility(View.GONE);
        }
    }

    private void setupClickListeners() {
        // Bellows extension parameters
        binding.valueFocalLength.setOnClickListener(v -> {
            if (locked) return;
            // Stored values are in millimetres, so the dialog is seeded with the value in the unit
            // the user currently sees.
            double displayValue = useMetric ? focalLength : focalLength * MM_TO_INCH;
            showInputDialog(v, displayValue, R.id.value_focal_length);
        });

        binding.valueBellowsExtension.setOnClickListener(v -> {
            if (locked) return;
            double displayValue = useMetric ? bellowsExtension : bellowsExtension * MM_TO_INCH;
            showInputDialog(v, displayValue, R.id.value_bellows_extension);
        });

        binding.valueBellowsEv.setOnClickListener(v -> {
            if (locked) return;
            showInputDialog(v, bellowsEvValue, R.id.value_bellows_ev);
        });

        // Magnification value
        binding.magnificationValue.setOnClickListener(v -> {
            if (locked) return;
            showMagnificationDialog();
        });

        // Magnification stepper buttons
        binding.btnDecreaseMagnification.setOnClickListener(v -> {
            if (locked) return;
            // The guard and the Math.max together keep magnification at or above 0.1, so
            // 1/magnification in updateMagnificationDisplay never divides by zero from the
            // stepper.
            if (magnification > 0.1) {
                magnification = Math.max(0.1, magnification - 0.1);
                // Rounding to one decimal keeps repeated 0.1 steps from drifting (0.1 + 0.2 would
                // otherwise be 0.30000000000000004), which also lets the chip matching and the
                // "1:%d" check see exact values.
                magnification = Math.round(magnification * 10.0) / 10.0;
                saveAndUpdateMagnification();
            }
        });

        // There is no upper bound here; each press adds 0.1 and the factor (m + 1)^2 keeps
        // growing.
        binding.btnIncreaseMagnification.setOnClickListener(v -> {
            if (locked) return;
            magnification += 0.1;
            magnification = Math.round(magnification * 10.0) / 10.0;
            saveAndUpdateMagnification();
        });
    }

    private void setupMagnificationPresets() {
        binding.chipHalf.setOnClickListener(v -> {
            if (locked) return;
            magnification = 0.5;
            saveAndUpdateMagnification();
        });

        binding.chipOne.setOnClickListener(v -> {
            if (locked) return;
            magnification = 1.0;
            saveAndUpdateMagnification();
        });

        binding.chipTwo.setOnClickListener(v -> {
            if (locked) return;
            magnification = 2.0;
            saveAndUpdateMagnification();
        });

        binding.chipThree.setOnClickListener(v -> {
            if (locked) return;
            magnification = 3.0;
            saveAndUpdateMagnification();
        });

        binding.chipFive.setOnClickListener(v -> {
            if (locked) return;
            magnification = 5.0;
            saveAndUpdateMagnification();
        });
    }

    private void showInputDialog(View anchorView, double currentValue, final int fieldId) {
        if (getActivity() == null) return;

        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(DisplayUtil.roundToOneOrZeroDecimal(currentValue));

        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(50, 30, 50, 30);
        container.addView(input);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_enter_value)
                .setView(container)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        // Any number is accepted here except a focal length of zero, which would
                        // divide the bellows factor by zero in calculateExposureCompensation.
                        double newValue = Double.parseDouble(input.getText().toString());
                        if (fieldId == R.id.value_focal_length && newValue == 0) {
                            Toast.makeText(getActivity(), R.string.error_number_format, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        HashMap<String, Object> params = new HashMap<>();

                        // Focal length and extension are always stored in millimetres; inch input
                        // is converted before saving so toggling units only changes the display,
                        // never the stored value.
                        if (fieldId == R.id.value_focal_length) {
                            if (!useMetric) newValue = newValue * INCH_TO_MM;
                            focalLength = newValue;
                            PreferenceUtil.getPreferences(getActivity()).edit()
                                    .putFloat("bellows_focal_length", (float) focalLength)
                                    .apply();

                            params.put("Value", DisplayUtil.roundToOneOrZeroDecimal(newValue));
                            params.put("Unit", useMetric ? "mm" : "inches");
                            AnalyticsUtil.trackEvent(getActivity(),
                                    "Set Value Focal Length: " + getTag(), params);

                        } else if (fieldId == R.id.value_bellows_extension) {
                            if (!useMetric) newValue = newValue * INCH_TO_MM;
                            bellowsExtension = newValue;
                            PreferenceUtil.getPreferences(getActivity()).edit()
                                    .putFloat("bellows_extension", (float) bellowsExtension)
                                    .apply();

                            params.put("Value", DisplayUtil.roundToOneOrZeroDecimal(newValue));
                            params.put("Unit", useMetric ? "mm" : "inches");
                            AnalyticsUtil.trackEvent(getActivity(),
                                    "Set Value Bellows Extension: " + getTag(), params);
                        } else if (fieldId == R.id.value_bellows_ev) {
                            // The EV field has no unit, so it is stored as entered regardless of
                            // useMetric.
                            bellowsEvValue = newValue;
                            PreferenceUtil.getPreferences(getActivity()).edit()
                                    .putFloat("bellows_ev", (float) bellowsEvValue)
                                    .apply();

                            params.put("Value", DisplayUtil.roundToOneOrZeroDecimal(newValue));
                            AnalyticsUtil.trackEvent(getActivity(),
                                    "Set Value Bellows EV: " + getTag(), params);
                        }

                        updateInputDisplay();
                        calculateExposureCompensation();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.error_number_format, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);

        builder.show();
    }

    private void showMagnificationDialog() {
        Context context = getContext();
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_enter_magnification);

        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(String.valueOf(magnification));
        builder.setView(input);

        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            try {
                double newMag = Double.parseDouble(input.getText().toString());
                // Zero and negative entries are dropped without feedback, since a zero
                // magnification would make the displayed ratio 1/0. Unlike showInputDialog, parse
                // failures are also silent here.
                if (newMag > 0) {
                    magnification = newMag;
                    saveAndUpdateMagnification();
                }
            } catch (NumberFormatException e) {
                // Invalid input, ignore
            }
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void saveAndUpdateMagnification() {
        PreferenceUtil.getPreferences(getActivity()).edit()
                .putFloat("saved_magnification", (float) magnification)
                .apply();
        updateMagnificationDisplay();
        calculateExposureCompensation();

        HashMap<String, Object> params = new HashMap<>();
        params.put("Value", magnification);
        AnalyticsUtil.trackEvent(getActivity(), "Set Magnification: " + getTag(), params);
    }

    private void updateMagnificationDisplay() {
        String magText;
        // Below 1.0 the value is shown as a reproduction ratio 1:n, e.g. 0.5 gives "1:2" and 0.3
        // gives "1:3.3"; at or above 1.0 it is shown as n:1, e.g. 2.5 gives "2.5:1".
        if (magnification < 1.0) {
            double ratio = 1.0 / magnification;
            // Whole-number ratios drop the decimal so 1:2 is not shown as 1:2.0.
            if (ratio == Math.floor(ratio)) {
                magText = String.format("1:%d", (int)ratio);
            } else {
                magText = String.format("1:%.1f", ratio);
            }
        } else {
            if (magnification == Math.floor(magnification)) {
                magText = String.format("%d:1", (int)magnification);
            } else {
                magText = String.format("%.1f:1", magnification);
            }
        }

        binding.magnificationValue.setText(magText);
        binding.magnificationHelperText.setText(String.format("m = %.2f", magnification));
        updateChipSelectionState();
    }

    /**
     * All chips are cleared first so at most one stays checked; a magnification matching no preset
     * leaves none checked.
     */
    private void updateChipSelectionState() {
        // Clear all selections first
        binding.chipHalf.setChecked(false);
        binding.chipOne.setChecked(false);
        binding.chipTwo.setChecked(false);
        binding.chipThree.setChecked(false);
        binding.chipFive.setChecked(false);

        // Check the matching chip
        if (Math.abs(magnification - 0.5) < 0.01) {
            binding.chipHalf.setChecked(true);
        } else if (Math.abs(magnification - 1.0) < 0.01) {
            binding.chipOne.setChecked(true);
        } else if (Math.abs(magnification - 2.0) < 0.01) {
            binding.chipTwo.setChecked(true);
        } else if (Math.abs(magnification - 3.0) < 0.01) {
            binding.chipThree.setChecked(true);
        } else if (Math.abs(magnification - 5.0) < 0.01) {
            binding.chipFive.setChecked(true);
        }
    }

    private void showInfoDialog() {
        if (getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_bellows_factor_info, null);
        builder.setView(dialogView);

        if (currentMethod == CalculationMethod.BELLOWS) {
            // Calculate example with current values
            double currentBellowsExtension = useMetric ? bellowsExtension : bellowsExtension * MM_TO_INCH;
            double currentFocalLength = useMetric ? focalLength : focalLength * MM_TO_INCH;

            if (dialogView.findViewById(R.id.bellows_calculation_example) != null) {
                TextView exampleTextView = dialogView.findViewById(R.id.bellows_calculation_example);
                exampleTextView.setText(getString(R.string.bellows_calculation_example,
                        DisplayUtil.roundToOneOrZeroDecimal(currentBellowsExtension),
                        DisplayUtil.roundToOneOrZeroDecimal(currentFocalLength),
                        DisplayUtil.roundToTwoDecimals(exposureFactor),
                        DisplayUtil.roundToOneOrZeroDecimal(exposureStops)));
            }
        }

        if (currentMethod == CalculationMethod.MAGNIFICATION) {
            if (dialogView.findViewById(R.id.bellows_calculation_example) != null) {
                TextView exampleTextView = dialogView.findViewById(R.id.bellows_calculation_example);
                exampleTextView.setText(getString(R.string.magnification_calculation_example,
                        DisplayUtil.roundToTwoDecimals(magnification),
                        DisplayUtil.roundToTwoDecimals(exposureFactor),
                        DisplayUtil.roundToOneOrZeroDecimal(exposureStops),
                        ValueListManager.getInstance().getClosestBounded(0.008),
                        ValueListManager.getInstance().getClosestBounded(0.008 * Math.pow(2, exposureStops))));
            }
        }

        builder.setPositiveButton(android.R.string.ok, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns early when the view binding is not yet set, since this is also reached from the
     * posted runnable in updateDisplay.
     */
    private void updateInputDisplay() {
        // Make sure binding is not null before accessing views
        if (binding == null) return;

        // Update bellows EV value display
        binding.valueBellowsEv.setText(DisplayUtil.roundToOneOrZeroDecimal(bellowsEvValue));

        if (currentMethod == CalculationMethod.BELLOWS) {
            String unit = useMetric ? "mm" : "in";

            double displayFocalLength = useMetric ?
                    focalLength : focalLength * MM_TO_INCH;
            double displayBellowsExtension = useMetric ?
                    bellowsExtension : bellowsExtension * MM_TO_INCH;

            binding.valueFocalLength.setText(getFormattedText(
                    DisplayUtil.roundToOneOrZeroDecimal(displayFocalLength) + unit));
            binding.valueBellowsExtension.setText(getFormattedText(
                    DisplayUtil.roundToOneOrZeroDecimal(displayBellowsExtension) + unit));
        } else {
            updateMagnificationDisplay();
        }
    }

    /**
     * Turns the current inputs into a factor and stops, then pushes the compensated EV (base EV
     * minus stops) to the meter. Example: 200mm extension on a 150mm lens gives (200/150)^2 =
     * 1.78, about 0.83 stops, so EV 8 becomes about 7.2.
     */
    private void calculateExposureCompensation() {
        if (currentMethod == CalculationMethod.BELLOWS) {
            // Bellows formula: Factor = (extension / focal length)^2
            exposureFactor = Math.pow(bellowsExtension / focalLength, 2);
        } else {
            // Magnification method: Factor = (m + 1)^2
            exposureFactor = Math.pow(magnification + 1, 2);
        }

        // Calculate exposure stops
        exposureStops = Math.log(exposureFactor) / Math.log(2);

        binding.tvExposureFactor.setText(String.format(
                getString(R.string.factor_value),
                DisplayUtil.roundToOneOrZeroDecimal(exposureFactor)));
        binding.tvExposureStops.setText(String.format(
                getString(R.string.stops_value),
                DisplayUtil.roundToOneOrZeroDecimal(exposureStops)));
        binding.tvBaseEv.setText(String.format(
                getString(R.string.ev_value),
                DisplayUtil.roundToOneOrZeroDecimal(bellowsEvValue)));
        binding.tvCompensatedEv.setText(String.format(
                getString(R.string.ev_value),
                DisplayUtil.roundToOneOrZeroDecimal(bellowsEvValue - exposureStops)));

        // The meter receives the compensated value, not the base EV, so every reading shown by the
        // base display already includes the extension loss.
        exposureChangedManual(bellowsEvValue - exposureStops);
    }

    private Spanned getFormattedText(String text) {
        String htmlText = "<b>" + text + "</b>";
        return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT);
    }

    @Override
    protected String getMeterTitle() {
        return getString(R.string.section_bellows_factor);
    }

    @Override
    protected String getMeterName() {
        return getString(R.string.section_bellows_factor);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_bellows_factor, menu);
        // The bellows menu is inflated before the superclass adds its own items.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            showInfoDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.section_bellows_factor));
        }
    }

    @Override
    protected void updateDisplay() {
        super.updateDisplay();
        // Refresh the input values after the base display update
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                updateInputDisplay();
            }
        });
    }
}
