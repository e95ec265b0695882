/*
 * Routes a fragment to the static inject method of its matching Builder class by comparing the
 * fragment's canonical class name against a fixed list of names. Each branch casts the target to
 * its exact type and returns after injecting, so at most one Builder runs per call. A target whose
 * name matches none of the branches is left untouched.
 */
package com.hannesdorfmann.fragmentargs;

/**
 * Looked up by name in FragmentArgs.inject: hands a fragment to its Builder's inject. A class
 * without @Arg fields is left as it is.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  @Override
  public void inject(Object target) {

    Class<?> targetClass = target.getClass();
    // The comparison uses the runtime class's exact canonical name, so a subclass of a listed
    // fragment matches no branch and gets no injection. A local or anonymous class has no
    // canonical name, and getCanonicalName then returns null. Every check calls equals on the
    // literal, so a null name matches nothing instead of throwing.
    String targetName = targetClass.getCanonicalName();

    if ( "com.wellalix.OnTheMap.fragments.ChangeVisibilityStatusFragment".equals(targetName) ) {
      // The cast cannot fail here because the name check has already pinned the exact class.
      com.wellalix.OnTheMap.fragments.ChangeVisibilityStatusFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.ChangeVisibilityStatusFragment) target);
      return;
    }

    if ( "com.wellalix.OnTheMap.fragments.ChatFragment".equals(targetName) ) {
      com.wellalix.OnTheMap.fragments.ChatFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.ChatFragment) target);
      return;
    }

    if ( "com.wellalix.OnTheMap.fragments.DialogsFragment".equals(targetName) ) {
      com.wellalix.OnTheMap.fragments.DialogsFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.DialogsFragment) target);
      return;
    }

    if ( "com.wellalix.OnTheMap.fragments.EditProfileFragment".equals(targetName) ) {
      com.wellalix.OnTheMap.fragments.EditProfileFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.EditProfileFragment) target);
      return;
    }

    if ( "com.wellalix.OnTheMap.fragments.FirstSettingsFragment".equals(targetName) ) {
      com.wellalix.OnTheMap.fragments.FirstSettingsFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.FirstSettingsFragment) target);
      return;
    }

    if ( "com.wellalix.OnTheMap.fragments.ProfileFragment".equals(targetName) ) {
      com.wellalix.OnTheMap.fragments.ProfileFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.ProfileFragment) target);
      return;
    }

    if ( "com.wellalix.OnTheMap.fragments.SearchUserResultFragment".equals(targetName) ) {
      com.wellalix.OnTheMap.fragments.SearchUserResultFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.SearchUserResultFragment) target);
      return;
    }

    if ( "com.wellalix.OnTheMap.fragments.event.EventFragment".equals(targetName) ) {
      com.wellalix.OnTheMap.fragments.event.EventFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.event.EventFragment) target);
      return;
    }

    if ( "com.wellalix.OnTheMap.fragments.map.MapFragment".equals(targetName) ) {
      com.wellalix.OnTheMap.fragments.map.MapFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.map.MapFragment) target);
      return;
    }

    if ( "com.wellalix.OnTheMap.fragments.user_events.UserEventsFragment".equals(targetName) ) {
      com.wellalix.OnTheMap.fragments.user_events.UserEventsFragmentBuilder.inject((com.wellalix.OnTheMap.fragments.user_events.UserEventsFragment) target);
      return;
    }
  }
}
