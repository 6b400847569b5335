package com.tornevio.base;

import android.support.v4.app.Fragment;

import com.tornevio.ApplicationComponent;
import com.tornevio.BlueBookLifeApplication;

/**
 * Base of the app's fragments: access to the application graph and the hosting BaseActivity, and
 * onVisibleChanged whenever the fragment becomes visible to the user or stops being visible
 * (resumed, user-visible hint set and not hidden).
 */
public abstract class BaseFragment extends Fragment {
    private boolean resumedState;
    private boolean visibleState;

    public ApplicationComponent getAppComponent() {
        return ((BlueBookLifeApplication) getActivity().getApplication()).getComponent();
    }

    public BaseActivity baseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Called when the fragment's visibility to the user changes.
     */
    public void onVisibleChanged(boolean isVisible) {
    }

    private void updateVisible() {
        boolean visible = resumedState && getUserVisibleHint() && !isHidden();
        if (visible != visibleState) {
            visibleState = visible;
            onVisibleChanged(visible);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedState = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumedState = false;
        updateVisible();
    }
}
