package com.quarivel.android.lightmeterv2.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.adapters.ExposureValueAdapter;
import com.quarivel.android.lightmeterv2.databinding.FragmentMeterManualBinding;
import com.quarivel.android.lightmeterv2.models.EV;
import com.quarivel.android.lightmeterv2.models.Shutter;
import com.quarivel.android.lightmeterv2.util.AnalyticsUtil;
import com.quarivel.android.lightmeterv2.util.PictureParse;
import com.quarivel.android.lightmeterv2.util.VersionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Manual meter lets the user manually enter their light meter values and has no connection to any sensors. This will allow the user to use either their EV or lux reading from an external light-meter.
 */
public class MeterManualFragment extends MeterFragment {
    
    FragmentMeterManualBinding binding;
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clear the container, then inflate the layout for this fragment.
        // Return the root view provided by binding.
        
        if(container != null) {
            // Any views still attached to the shared container are dropped before this fragment's
            // layout is inflated, so the two layouts never show stacked.
            container.removeAllViews();
            container.clearDisappearingChildren();
        }
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; passing true would add it twice.
        binding = FragmentMeterManualBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Using binding to access views
        binding.exposureRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                                          LinearLayoutManager.VERTICAL,
                                                                          false));
        // Choosing a fixed row reports an integer EV straight to the meter, while the two "enter"
        // rows open a free-form dialog for lux or EV.
        binding.exposureRecycler.setAdapter(new ExposureValueAdapter(getActivity(), new ExposureValueAdapter.ItemSelectCallback() {
            @Override
            public void setEv(int ev) {
                exposureChanged(ev);
            }
            
            @Override
            public void enterLx() {
                showEnterDialog(true);
            }
            
            @Override
            public void enterEv() {
                showEnterDialog(false);
            }
        }));
    }
    
    @Override
    protected String getMeterTitle() {
        return getString(R.string.section_manual_meter);
    }
    
    @Override
    protected String getMeterName() {
        return null;
    }
    
    /**
     * Asks for a typed reading. When isLx is true the number is read as lux and turned into EV
     * before use; otherwise it is taken as EV as entered.
     */
    private void showEnterDialog(final boolean isLx) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.part_enter_value, null);
        final EditText input = view.findViewById(R.id.enter_value);
        // A number field with decimal and signed flags, so that fractional and negative EV values
        // can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_enter_value)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try{
                            // An empty or non-numeric entry throws NumberFormatException here,
                            // which shows a toast and leaves the current exposure as it was.
                            double value = Double.parseDouble(input.getText().toString());
                            if(isLx){
                                value = EV.luxToEV(value);
                            }
                            // Typed values go through exposureChangedManual, not the
                            // exposureChanged path that the list rows and the image result use.
                            exposureChangedManual(value);
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                            Toast.makeText(getActivity(), R.string.error_number_format, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.section_manual_meter);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add-photo menu item is made visible only on this meter.
        menu.findItem(R.id.add_photo).setVisible(true);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        final int id = item.getItemId();
        
        if (id == R.id.add_photo) {
            
            // When VersionUtil.isPro is false, the image flow is replaced by an upgrade prompt.
            // The item is still reported as handled, so the selection goes no further.
            if(!VersionUtil.isPro(getActivity())) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_load_from_image_title)
                        .setMessage(getString(R.string.dialog_load_from_image))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.dialog_purchase, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map<String, Object> params = new HashMap<>();
                                AnalyticsUtil.trackEvent(getActivity(), "Upgrade: Yes - Load Image", params);
                                VersionUtil.upgradeApp(getActivity());
                            }
                        }).show();
                
                return true;
            }
            
            dispatchLoadImageIntent();
            
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    static final int REQUEST_LOAD_IMAGE = 321;
    private static final int REQUEST_STORAGE = 112;
    
    private void dispatchLoadImageIntent(){
        // Picking an image needs storage read permission first. Without it, a request is made and
        // onRequestPermissionsResult restarts this method once the user grants it.
        if(ContextCompat.checkSelfPermission(getActivity(),
                                             Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestReadExternalStoragePermission();
            return;
        }
        
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Asks for read access to the chosen content URI to be granted to the receiving app.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.dialog_load_from_image_title)), REQUEST_LOAD_IMAGE);
    }
    
    private void requestReadExternalStoragePermission(){
        String[] permission = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // requestPermissions needs the fragment to be attached to an activity, so a detached
        // fragment returns quietly.
        if(getActivity() == null || !isAdded()) {
            return;
        }
        try {
            requestPermissions(permission, REQUEST_STORAGE);
        } catch(RuntimeException e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == REQUEST_STORAGE) {
            // An empty grantResults array, as when the request is cancelled, is handled the same
            // way as a denial.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //User has allowed the app to read from their storage, continue pick flow
                dispatchLoadImageIntent();
            } else {
                //User has not given us permission to read their storage, warn and return
                Toast.makeText(getActivity(), "The app was not allowed to read from your storage.", Toast.LENGTH_LONG).show();
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Results with other request codes, and cancelled picks, skip the parsing entirely.
        if (requestCode == REQUEST_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                // The picked content URI is resolved to a file path through the media store, and
                // the file is read whole into memory. A pick with no path is an unreadable file.
                String path = getPath(data.getData());
                if (path == null) {
                    throw new FileNotFoundException(String.valueOf(data.getData()));
                }
                
                File file = new File(path);
                FileInputStream inputStream = new FileInputStream(file);
                // The channel size is cast to int, so the buffer is sized to the file length. A
                // single read fills it.
                byte[] inputBytes;
                try {
                    int length = (int) inputStream.getChannel().size();
                    inputBytes = new byte[length];
                    inputStream.read(inputBytes);
                } finally {
                    inputStream.close();
                }
                
                PictureParse pictureParse = new PictureParse();
                
                // When PictureParse cannot read exposure data from the bytes, an error is posted
                // through the handler and no EV is computed.
                if (!pictureParse.canParse(inputBytes)) {
                    
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            error(getContext().getString(R.string.error_load_from_image), null, false, null);
                        }
                    });
                    return;
                }
    
    
                // EV is derived from the image's aperture, ISO and shutter speed. An ISO string
                // that is not an integer throws NumberFormatException, which the IOException catch
                // does not cover.
                double ev = EV.calc(Shutter.value(pictureParse.getF()),
                        Integer.parseInt(pictureParse.getISO()),
                        new Shutter(pictureParse.getShutter()));
    
                exposureChanged(ev);
                
            } catch (IOException e) {
                e.printStackTrace();
                error(getString(R.string.error_load_from_image), null, false, null);
            }
        }
    }
    
    /**
     * helper to retrieve the path of an image URI; null when the media store has none for it
     */
    public String getPath(Uri uri) {
        // retrieve the file path of the image from the media store
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            
            // Only the first row is read; a query without the column or without a row gives no
            // path.
            return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            cursor.close();
        }
    }
}
