/*
 * Settings screen shown under RegistrationActivity, where the user picks gender and visibility and
 * may set a photo for the UserInfo passed in as an argument. onViewCreated wires the two segmented
 * toggles, which write each choice straight into userInfo, and then sets their positions from its
 * current values. Save wraps userInfo in a UserDataBody for RegistrationActivity.saveProfile. A
 * photo change asks for permissions, starts the image picker from onRequestPermissionsResult, and
 * sends the chosen path to RegistrationActivity.uploadImage from onActivityResult.
 */
package com.wellalix.OnTheMap.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.bumptech.glide.Glide;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.gun0912.tedpicker.Config;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.registration.RegistrationActivity;
import com.wellalix.OnTheMap.requests.UserDataBody;
import com.wellalix.OnTheMap.enums.Gender;
import com.wellalix.OnTheMap.enums.Visibility;
import com.wellalix.OnTheMap.utils.Logger;
import com.wellalix.OnTheMap.data.UserInfo;

import java.util.ArrayList;

@FragmentWithArgs
public class FirstSettingsFragment extends BaseFragment {
    public static final String TAG = FirstSettingsFragment.class.getName();

    @BindView(R.id.profileImage)
    RoundedImageView profileImage;

    @BindView(R.id.segmentedButtonGroupGender)
    SegmentedButtonGroup segmentedButtonGroupGender;

    @BindView(R.id.segmentedButtonGroupVisibilityStatus)
    SegmentedButtonGroup segmentedButtonGroupVisibilityStatus;

    /**
     * The profile edited here. Both toggles write into it, and Save wraps it in a UserDataBody.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    public UserInfo userInfo = null;

    /**
     * Stores userInfo in the arguments built by FirstSettingsFragmentBuilder; the field itself is
     * not assigned here.
     */
    public static FirstSettingsFragment newInstance(UserInfo userInfo) {
        FirstSettingsFragmentBuilder builder = new FirstSettingsFragmentBuilder(userInfo);
        FirstSettingsFragment fragment = new FirstSettingsFragment();
        fragment.setArguments(builder.arguments);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_first_settings;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");

        setTitleRes(R.string.settings);
    }

    @Override
    public final void onResume() {
        super.onResume();
        showToolbar();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Reuses the edit-profile menu for its profileSave item.
        inflater.inflate(R.menu.menu_edit_profile, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // No text fields are read here: userInfo already holds the toggle choices when Save is
        // pressed. With no activity attached, the save is skipped.
        switch (item.getItemId()) {
            case R.id.profileSave:
                RegistrationActivity activity = (RegistrationActivity) getActivity();
                if (activity != null) {
                    activity.saveProfile(new UserDataBody(userInfo));
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Position 1 stores FEMALE; every other position stores MALE.
        segmentedButtonGroupGender.setOnPositionChanged((position) -> {
            Logger.log(TAG, "position " + position);
            switch (position) {
                case 1: {
                    userInfo.setGender(Gender.FEMALE.code);
                    break;
                }
                default: {
                    userInfo.setGender(Gender.MALE.code);
                    break;
                }
            }
        });

        // Positions 0, 1 and 2 map to ALL, FRIENDS and NONE, and any other position also gives
        // NONE.
        segmentedButtonGroupVisibilityStatus.setOnPositionChanged((position) -> {
            Logger.log(TAG, "position " + position);
            switch (position) {
                case 0: {
                    userInfo.setVisibilityStatus(Visibility.ALL.code);
                    break;
                }
                case 1: {
                    userInfo.setVisibilityStatus(Visibility.FRIENDS.code);
                    break;
                }
                default: {
                    userInfo.setVisibilityStatus(Visibility.NONE.code);
                    break;
                }
            }
        });

        // When userInfo is null the listeners are still attached, but no view is filled.
        if (userInfo != null) {
            updateProfileImage();
            segmentedButtonGroupGender
                    .setPosition(userInfo.getEnumGender() == Gender.FEMALE ? 1 : 0, false);

            // Maps the stored visibility back to a position in the same order the listener uses. A
            // null value selects position 2, the same as NONE.
            Visibility visibilityStatus = userInfo.getVisibilityStatusEnum();
            if (visibilityStatus != null) {
                switch (visibilityStatus) {
                    case ALL: {
                        segmentedButtonGroupVisibilityStatus.setPosition(0, false);
                        break;
                    }
                    case FRIENDS: {
                        segmentedButtonGroupVisibilityStatus.setPosition(1, false);
                        break;
                    }
                    case NONE: {
                        segmentedButtonGroupVisibilityStatus.setPosition(2, false);
                        break;
                    }
                }
            } else {
                segmentedButtonGroupVisibilityStatus.setPosition(2, false);
            }
        }
    }

    /**
     * Sets the border colour by gender and loads getPicUrl() through Glide with a matching stub,
     * the same as on the edit screen. userInfo must be non-null here.
     */
    public final void updateProfileImage() {
        switch (userInfo.getEnumGender()) {
            case MALE: {
                profileImage.setBorderColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.maleColor));
                break;
            }
            case FEMALE: {
                profileImage.setBorderColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.femaleColor));
                break;
            }
            default: {
                profileImage.setBorderColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.noGenderColor));
                break;
            }
        }

        Glide
                .with(getContext())
                .load(userInfo.getPicUrl())
                .asBitmap()
                .placeholder(Gender.MALE.equals(userInfo.getEnumGender()) ? R.drawable.ic_man_user_image_stub
                        : Gender.FEMALE.equals(userInfo.getEnumGender())
                        ? R.drawable.ic_woman_user_image_stub : R.drawable.stub_image_user)
                .into(profileImage);
    }

    /**
     * Requests camera and storage access; the picker itself opens only from
     * onRequestPermissionsResult.
     */
    @OnClick(R.id.changeProfileImage)
    void changeProfileImage() {
        checkAndRequestPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.log(TAG, "onRequestPermissionsResult");

        // Only request code 1329 is handled.
        if (requestCode == 1329) {
            // proceed if any of the requested permissions was granted
            boolean granted = false;
            // A single grant is enough: DENIED, GRANTED, DENIED gives true, while an empty array
            // gives false.
            for (int grantResult : grantResults) {
                granted |= (grantResult == PackageManager.PERMISSION_GRANTED);
            }

            if (granted) {
                // Limits the picker to exactly one image; the config is set statically before the
                // activity starts.
                Config pickerConfig = new Config();
                pickerConfig.setSelectionMin(1);
                pickerConfig.setSelectionLimit(1);
                ImagePickerActivity.setConfig(pickerConfig);

                // Request code 13 must match the check in onActivityResult.
                Intent intent = new Intent(activity, ImagePickerActivity.class);
                startActivityForResult(intent, 13);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 13 with RESULT_OK is handled, so a cancelled picker does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(TAG, "onActivityResult");
        // result of the image picker started after the permission request
        if (requestCode == 13
                && resultCode == Activity.RESULT_OK) {
            Logger.log(TAG, "onActivityResult --------");
            // Only the path of the first selected image is uploaded. A missing or empty list is
            // ignored, as is a null result from getActivity().
            ArrayList<Uri> image_uris = data.getParcelableArrayListExtra("image_uris");
            if (image_uris != null && !image_uris.isEmpty()) {
                Logger.log(TAG, "onActivityResult --------");
                RegistrationActivity activity = (RegistrationActivity) getActivity();
                if (activity != null) {
                    // getPath() passes only the path part of the Uri to uploadImage.
                    activity.uploadImage(image_uris.get(0).getPath());
                }
            }
        }
    }
}
