/*
 * Base for the app's fragments. In onCreate it fills @Arg fields from the arguments bundle, keeps
 * the host as a BaseActivity and turns on the options menu. In onCreateView it inflates the layout
 * that the subclass names in getLayoutId, and in onViewCreated it binds the views. Error and
 * message calls go on to the host activity when it implements BaseView. setLoading shows or
 * dismisses a progress dialog held in this fragment, and a title set here is restored when the
 * fragment is destroyed.
 */
package com.wellalix.OnTheMap.fragments;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.data.ValueHolder;
import com.wellalix.OnTheMap.mvp.MvpContract;

public abstract class BaseFragment extends Fragment implements MvpContract.BaseView {

    /**
     * Set in onCreate by casting the host, so setLoading and subclass code that read it must run
     * after onCreate.
     */
    protected BaseActivity activity;
    /**
     * Holds the title seen just before the latest setTitleRes or setTitleText call. With A, then
     * setTitleText("B"), then setTitleText("C"), it holds B, so onDestroy shows B.
     */
    private CharSequence savedTitle;
    /**
     * Package-private so ProgressDialogRunnable can create this dialog on first use and reuse it
     * on later calls.
     */
    Dialog progressDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate first, so their @Arg fields (such as
        // ProfileFragment.userInfo) are already filled when their own onCreate code runs.
        FragmentArgs.inject(this);
        activity = (BaseActivity) getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        if (savedTitle != null) {
            // Runs only if this fragment changed the title, so other fragments' titles stay as
            // they are.
            getActivity().setTitle(savedTitle);
        }
        super.onDestroy();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Final, so a subclass picks its layout only through getLayoutId.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs inside super.onViewCreated, so subclass code placed after that call sees its
        // @BindView fields set.
        ButterKnife.bind(this, view);
    }

    @Override
    public final void showError(ValueHolder error) {
        // If the host does not implement BaseView, the error is dropped with no feedback.
        if (getActivity() instanceof MvpContract.BaseView) {
            ((MvpContract.BaseView) getActivity()).showError(error);
        }
    }

    @Override
    public final void showNetworkError() {
        if (getActivity() instanceof MvpContract.BaseView) {
            ((MvpContract.BaseView) getActivity()).showNetworkError();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Posting to the UI thread lets presenters call this from any thread. The runnable keeps
        // the flag that was passed at call time.
        activity.runOnUiThread(ProgressDialogRunnable.create(this, loading));
    }

    /**
     * Layout resource that onCreateView inflates.
     */
    public abstract int getLayoutId();


    public final void showToolbar() {
        if (getActivity() instanceof MvpContract.BaseView) {
            ((BaseActivity) getActivity()).showToolbar();
        }
    }

    @Override
    public final void showMessageRes(int messageRes) {
        if (getActivity() instanceof MvpContract.BaseView) {
            ((MvpContract.BaseView) getActivity()).showMessageRes(messageRes);
        }
    }

    public final void setTitleRes(int titleRes) {
        // Overwrites any earlier saved title. See savedTitle for the order this gives.
        savedTitle = getActivity().getTitle();
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setTitle(titleRes);
        }
    }

    public final void setTitleText(String title) {
        savedTitle = getActivity().getTitle();
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /**
     * Asks for the permissions under request code 1329. When all are granted already, the result
     * is handed to onRequestPermissionsResult at once.
     */
    public final void checkAndRequestPermissions(String[] permissions) {
        // Filled with the current check for each permission, so the direct callback gets arrays of
        // the same length and order as a system result.
        int[] grantResults = new int[permissions.length];
        boolean granted = true;
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
            // With &=, one denied permission makes granted false. An empty array leaves it true,
            // so the callback fires at once with empty arrays.
            granted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onRequestPermissionsResult(1329, permissions, grantResults);
        } else {
            requestPermissions(permissions, 1329);
        }
    }
}
