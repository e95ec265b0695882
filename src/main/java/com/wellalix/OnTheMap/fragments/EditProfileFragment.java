/*
 * Lets the user edit the name, status, about text, gender and birthday of the UserInfo passed in
 * as a fragment argument, writing each change into that same object. onViewCreated fills the views
 * from userInfo and wires the gender toggle. A touch on the birthday field opens a date picker,
 * and the chosen date comes back through onDateSet. The Save menu item copies the three text
 * fields into userInfo and hands it to ProfileActivity.updateUser. Changing the photo takes three
 * steps: a permission request, an image picker started from onRequestPermissionsResult, and
 * onActivityResult, which passes the chosen file path to ProfileActivity.uploadPhoto.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.bumptech.glide.Glide;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.gun0912.tedpicker.Config;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.profile.ProfileActivity;
import com.wellalix.OnTheMap.requests.UserDataBody;
import com.wellalix.OnTheMap.enums.Gender;
import com.wellalix.OnTheMap.utils.Logger;
import com.wellalix.OnTheMap.data.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for editing an existing profile held in userInfo. It also receives the date chosen in the
 * birthday picker through onDateSet.
 */
@FragmentWithArgs
public class EditProfileFragment extends BaseFragment
        implements com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {

    /**
     * Fully qualified class name, used as the log tag.
     */
    public static final String TAG = EditProfileFragment.class.getName();

    /**
     * The view fields are assigned by the EditProfileFragment_ViewBinding constructor, which looks
     * up each annotated id in the layout and throws if one is missing.
     */
    @BindView(R.id.profileImage)
    RoundedImageView profileImage;

    @BindView(R.id.statusEditText)
    TextView statusEditText;

    @BindView(R.id.aboutMyselfEditText)
    TextView aboutMyselfEditText;

    @BindView(R.id.segmentedButtonGroup)
    SegmentedButtonGroup segmentedButtonGroup;

    @BindView(R.id.userNameEditText)
    EditText userNameEditText;
    @BindView(R.id.birthdayEditText)
    EditText birthdayEditText;

    /**
     * The profile being edited, declared as a Parceler-bundled fragment argument. The gender
     * toggle, date picker and Save all write into this one object, and Save wraps it in a
     * UserDataBody.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    public UserInfo userInfo = null;

    /**
     * The builder stores userInfo in the arguments bundle. The field itself is not assigned here,
     * so the value travels only in those arguments.
     */
    public static EditProfileFragment newInstance(UserInfo userInfo) {
        EditProfileFragmentBuilder builder = new EditProfileFragmentBuilder(userInfo);
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(builder.arguments);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_edit_profile;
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
        // Adds the menu that holds the profileSave item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_edit_profile, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only profileSave is handled, but every item, handled or not, is still passed to the
        // superclass and its result is returned.
        switch (item.getItemId()) {
            case R.id.profileSave:
                // The three text fields are read only at save time. Gender and birthday were
                // already written into userInfo by their own listeners, so all five reach
                // updateUser together.
                String name = userNameEditText.getText().toString();
                String status = statusEditText.getText().toString();
                String toAbout = aboutMyselfEditText.getText().toString();

                userInfo.setName(name);
                userInfo.setStatus(status);
                userInfo.setDescription(toAbout);

                // A null result from getActivity() skips the update without any message.
                ProfileActivity activity = (ProfileActivity) getActivity();
                if (activity != null) {
                    activity.updateUser(new UserDataBody(userInfo), true);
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

        // Position 1 stores FEMALE and any other position stores MALE, written into userInfo at
        // once. For example, tapping the first segment, position 0, stores Gender.MALE.code.
        segmentedButtonGroup.setOnPositionChanged((position) -> {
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
            Logger.log(TAG, "getGender " + userInfo.getGender());
        });

        // Views are filled only when userInfo is present; with null they keep their layout
        // defaults.
        if (userInfo != null) {
            updateProfileImage();

            userNameEditText.setText(userInfo.getName());
            statusEditText.setText(userInfo.getStatus());
            aboutMyselfEditText.setText(userInfo.getDescription());
            segmentedButtonGroup
                    .setPosition(userInfo.getEnumGender() == Gender.FEMALE ? 1 : 0, false);
            updateBirthdayText();
        }
    }

    /**
     * Sets the photo border colour by gender, using a neutral colour for anything other than MALE
     * or FEMALE. It then loads getPicUrl() into the view through Glide as a bitmap, showing a
     * gender-matched stub until the image arrives. It reads userInfo without a null check, so
     * userInfo must be set before this is called.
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

        // The nested conditional picks the same three cases as the switch above: the man stub, the
        // woman stub, or the generic stub.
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
     * Shows the birthday as formatted by getViewStringDateOfBirth(). It runs on first fill and
     * again after each date pick.
     */
    private void updateBirthdayText() {
        birthdayEditText.setText(userInfo.getViewStringDateOfBirth());
    }

    /**
     * Opens the picker only on ACTION_UP, so one tap opens one dialog rather than one per touch
     * event. It returns true for every event, so the field never handles touches itself.
     */
    @OnTouch(R.id.birthdayEditText)
    boolean birthdayEditTextTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {

            Calendar calendar;
            // Starts the picker at the stored birthday when there is one, otherwise at today's
            // date.
            if (userInfo != null && userInfo.getDateOfBirth() != null) {
                calendar = userInfo.getCalendarDateOfBirth();
            } else {
                calendar = Calendar.getInstance();
            }

            // Calendar.MONTH is zero-based and is passed to the picker as it is. This fragment is
            // the listener that receives the chosen date.
            com.wdullaer.materialdatetimepicker.date.DatePickerDialog
                    .newInstance(this,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH))
                    .show(activity.getFragmentManager(), "Datepickerdialog");
        }
        return true;
    }

    /**
     * Only asks for camera and storage permissions here; the picker opens later, from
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

        // Only request code 1329 is acted on; any other code does nothing after the superclass
        // call.
        if (requestCode == 1329) {
            // proceed if any of the requested permissions was granted
            boolean granted = false;
            // For results of DENIED, GRANTED, DENIED the OR gives true. An empty array, as
            // delivered when the request is interrupted, leaves it false and the picker does not
            // open.
            for (int grantResult : grantResults) {
                granted |= (grantResult == PackageManager.PERMISSION_GRANTED);
            }

            if (granted) {
                // The picker is started with request code 13, which onActivityResult checks.
                Config pickerConfig = new Config();
                // A minimum and a limit of 1 make the picker return exactly one image. The config
                // is set through a static call before the activity starts.
                pickerConfig.setSelectionMin(1);
                pickerConfig.setSelectionLimit(1);
                ImagePickerActivity.setConfig(pickerConfig);

                Intent intent = new Intent(activity, ImagePickerActivity.class);
                startActivityForResult(intent, 13);
            }
        }
    }

    @Override
    public final void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is handed to setDateOfBirth unchanged, then the text field is refreshed from
        // userInfo.
        userInfo.setDateOfBirth(year, monthOfYear, dayOfMonth);
        updateBirthdayText();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 13 with RESULT_OK goes further, so a cancelled picker changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(TAG, "onActivityResult");
        // result of the image picker started after the permission request
        if (requestCode == 13
                && resultCode == Activity.RESULT_OK) {
            Logger.log(TAG, "onActivityResult --------");
            // Reads the picked images from the image_uris extra. A missing or empty list is
            // ignored.
            ArrayList<Uri> image_uris = data.getParcelableArrayListExtra("image_uris");
            if (image_uris != null && !image_uris.isEmpty()) {
                Logger.log(TAG, "onActivityResult --------");
                ProfileActivity activity = (ProfileActivity) getActivity();
                if (activity != null) {
                    // Only the first Uri is used, and getPath() passes just its path part as a
                    // string.
                    activity.uploadPhoto(image_uris.get(0).getPath());
                }
            }
        }
    }
}
