/*
 * Lists conversations from a Parceler-bundled argument and opens one when it is tapped. Tapping a
 * dialog that has a user id asks the hosting DialogsActivity to open that chat. Edit and Done
 * action items swap visibility, so only one of them is visible at a time, and they switch the
 * adapter's delete mode on and off.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.dialogs.DialogsActivity;
import com.wellalix.OnTheMap.adapters.DialogsAdapter;
import com.wellalix.OnTheMap.data.UserDialog;

import java.util.List;

@FragmentWithArgs
public class DialogsFragment extends BaseFragment {
    public static final String TAG = DialogsFragment.class.getName();

    @Arg(bundler = ParcelerArgsBundler.class)
    public List<UserDialog> dialogs;
    public DialogsAdapter adapter;

    @BindView(R.id.dialogs)
    RecyclerView dialogsView;

    private MenuItem editItem;
    private MenuItem doneItem;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_dialogs;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is made on every view creation, so delete mode set on an earlier adapter
        // does not carry over.
        adapter = new DialogsAdapter();
        adapter.setItems(dialogs);
        adapter.setItemSelectListener(item -> {
            // Items without a user id are ignored, and the cast throws if the host is not a
            // DialogsActivity.
            if (item != null && item.getUserId() != null) {
                ((DialogsActivity) getActivity()).openChat(item.getUserId(), item.getUsername());
            }
        });
        dialogsView.setAdapter(adapter);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Both items are added in code with no id, so references to them are kept for matching in
        // onOptionsItemSelected.
        editItem = menu.add(R.string.edit).setIcon(R.drawable.ic_edit).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Done starts hidden, so Edit is the first action shown.
        doneItem = menu.add(R.string.done).setIcon(R.drawable.ic_done_tick).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setVisible(false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Items are compared by reference because neither has its own id.
        if (item == editItem) {
            editItem.setVisible(false);
            doneItem.setVisible(true);
            adapter.setDeleteMode(true);
        } else if (item == doneItem) {
            editItem.setVisible(true);
            doneItem.setVisible(false);
            adapter.setDeleteMode(false);
        }
        return super.onOptionsItemSelected(item);
    }

    public static DialogsFragment newInstance(List<UserDialog> dialogs) {
        DialogsFragmentBuilder builder = new DialogsFragmentBuilder(dialogs);
        DialogsFragment fragment = new DialogsFragment();
        fragment.setArguments(builder.args);
        return fragment;
    }
}
