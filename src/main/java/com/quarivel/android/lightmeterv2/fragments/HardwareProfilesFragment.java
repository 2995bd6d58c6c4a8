package com.quarivel.android.lightmeterv2.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarivel.android.lightmeterv2.LightMeterApplication;
import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.data.Hardware;
import com.quarivel.android.lightmeterv2.data.HardwareDao;
import com.quarivel.android.lightmeterv2.databinding.FragmentHardwareBinding;
import com.quarivel.android.lightmeterv2.databinding.ItemHardwareBinding;
import com.quarivel.android.lightmeterv2.databinding.ItemHardwareTitleBinding;
import com.quarivel.android.lightmeterv2.databinding.PartEnterValueBinding;
import com.quarivel.android.lightmeterv2.models.Shutter;
import com.quarivel.android.lightmeterv2.util.AnalyticsUtil;
import com.quarivel.android.lightmeterv2.util.DisplayUtil;
import com.quarivel.android.lightmeterv2.util.ValueListManager;
import com.quarivel.android.lightmeterv2.util.VersionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HardwareProfilesFragment extends Fragment {

    /**
     * Free users may keep at most this many profiles in total, counting cameras, lenses and others
     * together.
     */
    private static final int MAX_SAVED_HARDWARE_FREE = 2;

    FragmentHardwareBinding binding;

    HardwareDao hardwareDao;

    Menu menu;

    Hardware hardware;

    /**
     * Each list holds the latest result from its own type query, and together they feed the
     * grouped list that updateHardwares builds.
     */
    List<Hardware> cameras = new ArrayList<>();
    List<Hardware> lenses = new ArrayList<>();
    List<Hardware> others = new ArrayList<>();

    List<Hardware> hardwares = new ArrayList<>();

    HardwareAdapter hardwareAdapter;

    /**
     * A single background thread runs every database write, so inserts, updates and deletes happen
     * in the order they were submitted and never on the main thread.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Any views already in the container are cleared before inflating, so this layout does not
        // stack on top of content left behind by an earlier fragment.
        if(container != null){
            container.removeAllViews();
            container.clearDisappearingChildren();
        }
        binding = FragmentHardwareBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each query below is tied to the view lifecycle, so its observer stops when the view is
        // destroyed and is registered again when the view is recreated.
        hardwareDao = LightMeterApplication.getHardwareDao();
        hardwareDao.getAll().observe(getViewLifecycleOwner(), new Observer<List<Hardware>>() {
            @Override
            public void onChanged(List<Hardware> hardwares) {

            }
        });

        hardwareDao.getAllOfType(Hardware.TYPE_CAMERA).observe(getViewLifecycleOwner(), new Observer<List<Hardware>>() {
            @Override
            public void onChanged(List<Hardware> hardwares) {
                // Each type observer replaces only its own group and then rebuilds the whole
                // grouped list. The first result from any of the three queries hides the progress
                // spinner.
                HardwareProfilesFragment.this.cameras = hardwares;
                updateHardwares();
                binding.progressCircular.setVisibility(View.GONE);
                binding.noItems.setVisibility(HardwareProfilesFragment.this.hardwares.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        hardwareDao.getAllInUse().observe(getViewLifecycleOwner(), new Observer<List<Hardware>>() {
            @Override
            public void onChanged(List<Hardware> hardwares) {
                // The text shown here comes from ValueListManager, not from the emitted list. This
                // observer only uses the list size to decide whether the metadata row is visible.
                if(hardwares.size() > 0){
                    binding.metadata.setVisibility(View.VISIBLE);
                    binding.hardware.setText(getString(R.string.dialog_title_hardware, ValueListManager.getInstance().getHardwareList()));
                } else {
                    binding.metadata.setVisibility(View.GONE);
                }
            }
        });

        hardwareDao.getAllOfType(Hardware.TYPE_LENS).observe(getViewLifecycleOwner(), new Observer<List<Hardware>>() {
            @Override
            public void onChanged(List<Hardware> hardwares) {
                HardwareProfilesFragment.this.lenses = hardwares;
                updateHardwares();
                binding.progressCircular.setVisibility(View.GONE);
                binding.noItems.setVisibility(HardwareProfilesFragment.this.hardwares.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        hardwareDao.getAllOfType(Hardware.TYPE_OTHER).observe(getViewLifecycleOwner(), new Observer<List<Hardware>>() {
            @Override
            public void onChanged(List<Hardware> hardwares) {
                HardwareProfilesFragment.this.others = hardwares;
                updateHardwares();
                binding.progressCircular.setVisibility(View.GONE);
                binding.noItems.setVisibility(HardwareProfilesFragment.this.hardwares.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        // Every edit callback first stores the chosen profile in the hardware field, because the
        // dialog methods read and change that field rather than taking a parameter.
        hardwareAdapter = new HardwareAdapter(getActivity(), new HardwareItemCallback() {
            @Override
            public void hardwareSelected(Hardware hardware, boolean inUse) {
                HardwareProfilesFragment.this.hardware = hardware;
                // Toggling the in-use flag changes the item in place and saves it at once, without
                // going through the dialog chain.
                hardware.setInUse(inUse);
                updateHardware();
            }

            @Override
            public void editHardwareName(Hardware hardware) {
                HardwareProfilesFragment.this.hardware = hardware;
                setHardwareName();
            }

            @Override
            public void editHardwareType(Hardware hardware) {
                HardwareProfilesFragment.this.hardware = hardware;
                setHardwareType();
            }

            @Override
            public void editHardwareISOs(Hardware hardware) {
                HardwareProfilesFragment.this.hardware = hardware;
                setHardwareISOs();
            }

            @Override
            public void editHardwareFStops(Hardware hardware) {
                HardwareProfilesFragment.this.hardware = hardware;
                setHardwareFStops();
            }

            @Override
            public void editHardwareShutters(Hardware hardware) {
                HardwareProfilesFragment.this.hardware = hardware;
                setHardwareShutters();
            }

            @Override
            public void deleteHardware(final Hardware hardware) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_confirm_delete_title)
                        .setMessage(R.string.dialog_confirm_delete)
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The delete runs on the background executor. The list then
                                // refreshes through the type observers once the query results
                                // change.
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        hardwareDao.delete(hardware);
                                    }
                                });

                                AnalyticsUtil.trackEvent(getActivity(), "Saved Hardware - Delete");

                            }})
                        .show();
            }
        });



        binding.recyclerView.setAdapter(hardwareAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        binding.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder message = new StringBuilder();
                // When a bounded list is empty, the dialog shows the no-values text in its place
                // instead of an empty line.
                String fstops = ValueListManager.getInstance().getFStopsBounded().size() > 0 ? DisplayUtil.joinArray(ValueListManager.getInstance().getFStopsBounded(), ", ") : getString(R.string.dialog_no_values_title);
                String shutters = ValueListManager.getInstance().getShuttersBounded().size() > 0 ? DisplayUtil.joinArray(ValueListManager.getInstance().getShuttersBounded(), ", ") : getString(R.string.dialog_no_values_title);
                String isos = ValueListManager.getInstance().getISOsBounded().size() > 0 ? DisplayUtil.joinArray(ValueListManager.getInstance().getISOsBounded(), ", ") : getString(R.string.dialog_no_values_title);
                message
                        .append(getString(R.string.dialog_title_hardware, ValueListManager.getInstance().getHardwareList())).append("\n\n")
                        .append(getString(R.string.custom_value_f_stop)).append("\n") // F-Stop
                        .append(fstops).append("\n\n")
                        .append(getString(R.string.custom_value_shutter_speed)).append("\n") // Shutter Speed
                        .append(shutters).append("\n\n")
                        .append(getString(R.string.custom_value_iso)).append("\n") // ISO
                        .append(isos);
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_supported_values)
                        .setMessage(message.toString())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });

        binding.addHardware.setOnClickListener(v -> {
            // Currently adding new items to the hardware list
            addHardware();
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(R.string.section_hardware_profiles));
        // The options menu is enabled on each resume, together with the title.
        setHasOptionsMenu(true);
    }

    /**
     * If the limit is reached, this shows the upgrade prompt. Otherwise it starts the edit chain
     * with a new profile: name, type, f-stops, shutters, ISOs, then save.
     */
    private void addHardware(){
        // Pro users skip this check. With the limit at 2, one saved camera and one saved lens
        // already block a third profile.
        if(!VersionUtil.isPro(getActivity()) && cameras.size() + lenses.size() + others.size() >= MAX_SAVED_HARDWARE_FREE){
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_saved_hardware_profiles_max_title)
                    .setMessage(getString(R.string.dialog_saved_hardware_profiles_max, String.valueOf(MAX_SAVED_HARDWARE_FREE)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.dialog_purchase, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HashMap<String, Object> params = new HashMap<>();
                            AnalyticsUtil.trackEvent(getActivity(), "Upgrade: Yes - Hardware", params);
                            VersionUtil.upgradeApp(getActivity());
                        }
                    })
                    .show();
        } else {
            // A new Hardware starts with ID 0, which makes updateHardware insert it rather than
            // update it.
            hardware = new Hardware();
            setHardwareName();
        }
    }

    /**
     * Step 1 of the chain. Pressing Cancel here ends the chain, and nothing is saved.
     */
    @SuppressLint("SetTextI18n")
    private void setHardwareName(){
        PartEnterValueBinding binding = PartEnterValueBinding.inflate(getLayoutInflater());

        binding.enterValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        binding.enterValue.setSingleLine(true);
        binding.enterValue.setHint("Nikon D850");

        String name = hardware.getName();
        // A name of "-" is treated as no name, so the field starts empty rather than showing the
        // dash.
        if(TextUtils.equals(name, "-")){
            name = "";
        }

        binding.enterValue.setText(name);
        // The cursor is placed at the end of the existing text so that typing adds to the name.
        binding.enterValue.setSelection(name.length());

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_saved_hardware_profiles_name_title)
                .setView(binding.getRoot())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hardware.setName(binding.enterValue.getText().toString());
                        setHardwareType();
                        dialog.dismiss();
                    }
                })
                .show();

        // The focus and keyboard request is delayed so that the dialog's window is showing first.
        // A request made before that may not open the keyboard.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.enterValue.requestFocus();
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(binding.enterValue, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }

    /**
     * Step 2 of the chain. Choosing an entry sets that type and moves straight on. OK moves on
     * and keeps the current type.
     */
    private void setHardwareType(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // indexOf gives -1 when the type is null or not among the keys, and then no entry starts
        // selected.
        int checkedType = Arrays.asList(getResources().getStringArray(R.array.hardware_types_keys)).indexOf(hardware.getType());

        builder.setTitle(R.string.dialog_saved_hardware_profiles_type_title)
                .setSingleChoiceItems(R.array.hardware_types_values, checkedType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The keys and values arrays are parallel, so the chosen display position
                        // also indexes the stored key.
                        hardware.setType(getResources().getStringArray(R.array.hardware_types_keys)[which]);
                        setHardwareFStops();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setHardwareFStops();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);

        builder.show();
    }

    /**
     * Step 3 of the chain. The choices come from the full f-stop list, and the profile's current
     * f-stops start checked.
     */
    private void setHardwareFStops(){
        final List<Double> valuesList = ValueListManager.getInstance().getFStops();
        CharSequence[] strings = new CharSequence[valuesList.size()];
        boolean[] checked = new boolean[valuesList.size()];

        // selectedValues starts with the current selection, so OK keeps any values the user did
        // not touch.
        final List<Double> selectedValues = new ArrayList<>();

        Map<Double, Boolean> selectedMap = new HashMap<>();
        for(Hardware.FStopListItem item : hardware.getSupportedFStops()){
            selectedMap.put(item.fStop, true);
            selectedValues.add(item.fStop);
        }

        for(int i = 0; i < valuesList.size(); i++){
            strings[i] = String.valueOf(valuesList.get(i));
            checked[i] = selectedMap.containsKey(valuesList.get(i));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_saved_hardware_profiles_fstops_title)
                .setMultiChoiceItems(strings, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        // The contains check keeps an already seeded value from being added twice
                        // when it is checked again.
                        if(isChecked && !selectedValues.contains(valuesList.get(which))){
                            selectedValues.add(valuesList.get(which));
                        }

                        if(!isChecked){
                            selectedValues.remove(valuesList.get(which));
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Hardware.FStopListItem> fStopListItems = new ArrayList<>();
                        for(Double fStop: selectedValues){
                            fStopListItems.add(new Hardware.FStopListItem(fStop));
                        }
                        hardware.setSupportedFStops(fStopListItems);
                        // Saving with nothing checked means all f-stops are allowed, not none.
                        if(fStopListItems.size() == 0){
                            hardware.setUseAllFStops(true);
                        } else {
                            hardware.setUseAllFStops(false);
                        }
                        setHardwareShutters();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.dialog_all, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "All" only sets the flag. The previously stored f-stop list is left in
                        // place.
                        hardware.setUseAllFStops(true);
                        setHardwareShutters();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);

        builder.show();
    }


    /**
     * Step 4 of the chain. It has the same structure as the f-stop step, but it works with Shutter
     * objects.
     */
    private void setHardwareShutters(){
        final List<Shutter> valuesList = ValueListManager.getInstance().getShutters();
        CharSequence[] strings = new CharSequence[valuesList.size()];
        boolean[] checked = new boolean[valuesList.size()];

        final List<Shutter> selectedValues = new ArrayList<>();

        // Stored shutters are matched to the choices by their numeric value, because the map is
        // keyed by Double and looked up with getValue().
        Map<Double, Boolean> selectedMap = new HashMap<>();
        for(Hardware.ShutterListItem item : hardware.getSupportedShutters()){
            selectedMap.put(item.shutter, true);
            selectedValues.add(item.getShutter());
        }

        for(int i = 0; i < valuesList.size(); i++){
            strings[i] = String.valueOf(valuesList.get(i));
            checked[i] = selectedMap.containsKey(valuesList.get(i).getValue());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_saved_hardware_profiles_shutters_title)
                .setMultiChoiceItems(strings, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        if(isChecked && !selectedValues.contains(valuesList.get(which))){
                            selectedValues.add(valuesList.get(which));
                        }

                        if(!isChecked){
                            selectedValues.remove(valuesList.get(which));
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Hardware.ShutterListItem> shutterListItems = new ArrayList<>();
                        for(Shutter shutter: selectedValues){
                            shutterListItems.add(new Hardware.ShutterListItem(shutter));
                        }
                        hardware.setSupportedShutters(shutterListItems);
                        // Saving with no shutters checked means all shutters are allowed.
                        if(shutterListItems.size() == 0){
                            hardware.setUseAllShutters(true);
                        } else {
                            hardware.setUseAllShutters(false);
                        }
                        setHardwareISOs();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.dialog_all, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hardware.setUseAllShutters(true);
                        setHardwareISOs();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);

        builder.show();
    }

    /**
     * Step 5 of the chain, and the only step that saves. Cancel at any earlier step leaves changes
     * on the in-memory object that are never stored.
     */
    private void setHardwareISOs(){
        final List<Double> valuesList = ValueListManager.getInstance().getISOs();
        CharSequence[] strings = new CharSequence[valuesList.size()];
        boolean[] checked = new boolean[valuesList.size()];

        final List<Double> selectedValues = new ArrayList<>();

        Map<Double, Boolean> selectedMap = new HashMap<>();
        for(Hardware.ISOListItem item : hardware.getSupportedISOs()){
            selectedMap.put(item.iso, true);
            selectedValues.add(item.iso);
        }

        for(int i = 0; i < valuesList.size(); i++){
            strings[i] = String.valueOf(valuesList.get(i));
            checked[i] = selectedMap.containsKey(valuesList.get(i));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_saved_hardware_profiles_isos_title)
                .setMultiChoiceItems(strings, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        if(isChecked && !selectedValues.contains(valuesList.get(which))){
                            selectedValues.add(valuesList.get(which));
                        }

                        if(!isChecked){
                            selectedValues.remove(valuesList.get(which));
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Hardware.ISOListItem> isoListItems = new ArrayList<>();
                        for(double iso: selectedValues){
                            isoListItems.add(new Hardware.ISOListItem(iso));
                        }
                        hardware.setSupportedISOs(isoListItems);
                        // Saving with no ISOs checked means all ISOs are allowed.
                        if(isoListItems.size() == 0){
                            hardware.setUseAllISOs(true);
                        } else {
                            hardware.setUseAllISOs(false);
                        }
                        updateHardware();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.dialog_all, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hardware.setUseAllISOs(true);
                        updateHardware();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);

        builder.show();
    }


    /**
     * This saves the current hardware field on the background thread. The profile is taken when
     * the write is queued, so pointing the field at another profile before it runs changes nothing.
     */
    private void updateHardware(){
        final Hardware hardware = this.hardware;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Setting dirty before writing makes the diff treat this item as changed, so its
                // row is rebound with the new values.
                hardware.dirty = true;
                // An ID of 0 marks a profile that has not been stored yet, so it is inserted. Any
                // other ID is updated.
                if(hardware.getHardwareID() == 0){
                    hardwareDao.insertAll(hardware);
                } else {
                    hardwareDao.update(hardware);
                }
            }
        });
    }



    /**
     * This builds the flat list in a fixed order: cameras, then lenses, then others. Each group
     * gets a title row only when it is non-empty.
     */
    private void updateHardwares(){
        hardwares.clear();
        if(cameras.size() > 0){
            hardwares.add(new Hardware.HardwareTitle(getString(R.string.hardwareTypeCamera)));
        }
        hardwares.addAll(cameras);
        if(lenses.size() > 0){
            hardwares.add(new Hardware.HardwareTitle(getString(R.string.hardwareTypeLens)));
        }
        hardwares.addAll(lenses);
        if(others.size() > 0){
            hardwares.add(new Hardware.HardwareTitle(getString(R.string.hardwareTypeOther)));
        }
        hardwares.addAll(others);

        // The adapter copies these items into its own list, so clearing this list on the next
        // rebuild does not change what the adapter shows.
        hardwareAdapter.updateHardwareList(hardwares);
    }






    /**
     * This adapter shows title rows and profile rows from one list. The view type is chosen by
     * whether an item is a HardwareTitle.
     */
    private static class HardwareAdapter extends RecyclerView.Adapter{

        private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
        // IF the view under inflation and population is header or Item
        private static final int TYPE_ITEM = 1;

        private List<Hardware> hardwares = new ArrayList<>();

        private HardwareItemCallback callback;

        Map<String, String> types = new HashMap<>();

        RecyclerView recyclerView;

        public HardwareAdapter(Context context, HardwareItemCallback callback) {
            super();

            this.callback = callback;

            // The keys and values arrays are read as parallel arrays. The values array must be at
            // least as long as the keys array.
            String[] typeKeys = context.getResources().getStringArray(R.array.hardware_types_keys);
            String[] typeValues = context.getResources().getStringArray(R.array.hardware_types_values);
            for(int i = 0; i < typeKeys.length; i++){
                types.put(typeKeys[i], typeValues[i]);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            this.recyclerView = null;
        }

        public void updateHardwareList(List<Hardware> hardwares){
            // When the new list is longer than the old one, the view scrolls to the top so that
            // added items come into view.
            int size = this.hardwares.size();
            if(size < hardwares.size()){
                if(this.recyclerView != null){
                    this.recyclerView.scrollToPosition(0);
                }
            }

            // The diff callback holds the adapter's own list by reference. The diff must therefore
            // be calculated before that list is cleared and refilled.
            final HardwareDiffCallback diffCallback = new HardwareDiffCallback(this.hardwares, hardwares);

            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

            this.hardwares.clear();
            this.hardwares.addAll(hardwares);

            // Updates are sent only after the list holds the new items, so rebinds read the new
            // data.
            diffResult.dispatchUpdatesTo(this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflating the Header
            if (viewType == TYPE_HEADER) {
                ItemHardwareTitleBinding binding = ItemHardwareTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new HardwareViewTitleHolder(binding); //inflate your layout and pass it to view holder
            }

            ItemHardwareBinding binding = ItemHardwareBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HardwareViewHolder(binding);
        }

        @Override
        public int getItemViewType(int position) {

            // Title rows are Hardware subclasses placed in the same list, so the check has to be
            // by instance type.
            if (hardwares.get(position) instanceof Hardware.HardwareTitle) {
                return TYPE_HEADER;

            }
            return TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Hardware hardware = hardwares.get(position);
            if(holder instanceof HardwareViewTitleHolder){
                HardwareViewTitleHolder headerHolder = (HardwareViewTitleHolder) holder;
                headerHolder.binding.title.setText(((Hardware.HardwareTitle) hardware).title);
            } else if(holder instanceof HardwareViewHolder) {
                final String all = holder.itemView.getResources().getString(R.string.dialog_all);
                HardwareViewHolder hardwareHolder = (HardwareViewHolder) holder;

                hardwareHolder.binding.name.setText(hardware.getName());

                // Tapping the name works like tapping the checkbox, so the toggle goes through the
                // same listener.
                hardwareHolder.binding.name.setOnClickListener(view -> {
                    // When the hardware is clicked, we toggle the isInUse value
                    hardwareHolder.binding.hardwareInUse.performClick();
                });

                // When the checkbox is toggled, we update the hardware.
                hardwareHolder.binding.hardwareInUse.setOnCheckedChangeListener(null);
                // The old listener was removed above, so setting the checked state of a recycled
                // row does not fire hardwareSelected and write to the database.
                hardwareHolder.binding.hardwareInUse.setChecked(hardware.isInUse());
                hardwareHolder.binding.container.setActivated(hardware.isInUse());
                hardwareHolder.binding.hardwareInUse.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    callback.hardwareSelected(hardware, isChecked);
                    // The row highlight follows the checkbox at once, without waiting for the
                    // database result to rebind the row.
                    hardwareHolder.binding.container.setActivated(isChecked);
                });

                hardwareHolder.binding.type.setText(types.get(hardware.getType()));
                // When all values are allowed, the row shows the "All" text instead of the stored
                // list.
                hardwareHolder.binding.fstopList.setText(hardware.isUseAllFStops() ? all : DisplayUtil.joinArray(hardware.getSupportedFStops(), ", "));
                hardwareHolder.binding.isoList.setText(hardware.useAllISOs ? all : DisplayUtil.joinArray(hardware.getSupportedISOs(), ", "));
                hardwareHolder.binding.shutterList.setText(hardware.useAllShutters ? all : DisplayUtil.joinArray(hardware.getSupportedShutters(), ", "));

                // Edit always starts the full chain at the name step, not at a single field.
                hardwareHolder.binding.edit.setOnClickListener(v -> {
                    callback.editHardwareName(hardware);
                });
                hardwareHolder.binding.delete.setOnClickListener(v -> {
                    callback.deleteHardware(hardware);
                });
            }
        }

        @Override
        public int getItemCount() {
            return hardwares.size();
        }

        public static class HardwareViewTitleHolder extends RecyclerView.ViewHolder {

            ItemHardwareTitleBinding binding;

            public HardwareViewTitleHolder(ItemHardwareTitleBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
        public static class HardwareViewHolder extends RecyclerView.ViewHolder {

            ItemHardwareBinding binding;

            public HardwareViewHolder(ItemHardwareBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }


    /**
     * This interface routes row actions back to the fragment, which owns the dialogs and the
     * database access.
     */
    private interface HardwareItemCallback {
        void hardwareSelected(Hardware hardware, boolean inUse);
        void editHardwareName(Hardware hardware);
        void editHardwareType(Hardware hardware);
        void editHardwareISOs(Hardware hardware);
        void editHardwareFStops(Hardware hardware);
        void editHardwareShutters(Hardware hardware);
        void deleteHardware(Hardware hardware);
    }


    private static class HardwareDiffCallback extends DiffUtil.Callback {

        List<Hardware> oldList;
        List<Hardware> newList;

        public HardwareDiffCallback(List<Hardware> oldList, List<Hardware> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items are matched by hardware ID, so a row counts as the same item across updates
            // even after its fields change.
            return oldList.get(oldItemPosition).getHardwareID() == newList.get(newItemPosition).getHardwareID();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            // An item flagged dirty always counts as changed. Other items are compared by name, type
            // and the sizes of their value lists, not by the values themselves.
            boolean isSame = !oldList.get(oldItemPosition).dirty
                    && TextUtils.equals(oldList.get(oldItemPosition).getName(), newList.get(newItemPosition).getName())
                    && TextUtils.equals(oldList.get(oldItemPosition).getType(), newList.get(newItemPosition).getType())
                    && oldList.get(oldItemPosition).getSupportedISOs().size() == newList.get(newItemPosition).getSupportedISOs().size()
                    && oldList.get(oldItemPosition).getSupportedShutters().size() == newList.get(newItemPosition).getSupportedShutters().size()
                    && oldList.get(oldItemPosition).getSupportedFStops().size() == newList.get(newItemPosition).getSupportedFStops().size();

            return isSame;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // The whole new item is returned as the payload.
            return newList.get(newItemPosition);
        }
    }
}
