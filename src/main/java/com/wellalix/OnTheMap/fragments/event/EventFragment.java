/*
 * Shows one event's name, date, picture, description and author, all taken from fragment
 * arguments. When no author argument was given, onCreate asks EventPresenter to fetch the author
 * by the event's user id, and the result comes back through showAuthor. Tapping the author opens a
 * profile screen, and tapping the route button opens a directions link built from the event's
 * coordinates.
 */
package com.wellalix.OnTheMap.fragments.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.fragments.PresenterFragment;
import com.wellalix.OnTheMap.mvp.MvpContract;

@FragmentWithArgs
public class EventFragment extends PresenterFragment implements EventContract.EventViewContract {
    public static final String TAG = EventFragment.class.getName();

    /**
     * Required argument, filled by EventFragmentBuilder.inject; onCreate, onViewCreated and
     * makeRoute all dereference it.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    Event event;

    @BindView(R.id.image)
    ImageView imageView;

    @BindView(R.id.name)
    TextView nameView;

    @BindView(R.id.date)
    TextView dateView;

    @BindView(R.id.description)
    TextView descriptionView;

    @BindView(R.id.author)
    TextView authorView;

    /**
     * Optional; it stays null until it is either injected from the arguments or set by showAuthor.
     */
    @Arg(bundler = ParcelerArgsBundler.class, required = false)
    UserInfo author;

    @Override
    protected MvpContract.Presenter createPresenter() {
        return new EventPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleRes(R.string.event);

        // The user is fetched only when no author came in the arguments, so passing an author
        // skips the network request.
        if (author == null) {
            ((EventContract.EventPresenterContract) presenter).loadUser(event.getUserId());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameView.setText(event.getName());
        dateView.setText(event.getViewStartDate());

        // The raw picUrl field is checked while getPicUrl is what gets loaded; a missing or
        // malformed URL hides the image rather than leaving an empty slot.
        if (URLUtil.isValidUrl(event.picUrl)) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(event.getPicUrl()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        descriptionView.setText(event.getDesc());

        // While the author is still loading, the name is filled in later by showAuthor.
        if (author != null) {
            authorView.setText(author.getName());
        }
    }

    @OnClick(R.id.makeRoute)
    void makeRoute() {
        // The destination is the event's x and y, formatted as "daddr=x,y"; for example, x=55.75
        // and y=37.61 give daddr=55.75,37.61.
        String uri = String.format("http://maps.google.com/maps?daddr=%s,%s", event.getX(), event.getY());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Passes whatever author is held when the click happens, whether it was injected or fetched.
     */
    @OnClick(R.id.author)
    void author() {
        ((BaseActivity) getActivity()).showProfile(author, R.layout.fragment_friend_profile, true);
    }

    /**
     * Stores the fetched author so that later author() taps open this user, then shows the name.
     */
    @Override
    public void showAuthor(UserInfo info) {
        author = info;
        authorView.setText(info.getName());
    }
}
