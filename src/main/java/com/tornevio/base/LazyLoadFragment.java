package com.tornevio.base;

import android.os.Bundle;

/**
 * Calls requestData once per created view, as soon as that view exists and the fragment is visible
 * to the user (user-visible hint set and not hidden). The checks run after the subclass's
 * onViewCreated has returned (onActivityCreated), on resume and on every visibility change, so
 * subclasses need not call super.onViewCreated.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private boolean dataRequested;

    protected abstract void requestData();

    private void tryRequestData() {
        if (!dataRequested && getView() != null && getUserVisibleHint() && !isHidden()) {
            dataRequested = true;
            requestData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryRequestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryRequestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryRequestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryRequestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataRequested = false;
    }
}
