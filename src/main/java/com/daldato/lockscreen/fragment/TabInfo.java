package com.daldato.lockscreen.fragment;

/**
 * A page of DxFragmentActivity: its id and the class of its fragment.
 */
public class TabInfo {

    private final int mId;

    private final Class<? extends DxFragment> mFragmentClass;

    /** The page's fragment, made once by createFragment. */
    public DxFragment fragment;

    public TabInfo(int id, String title, Class<? extends DxFragment> fragmentClass) {
        mId = id;
        mFragmentClass = fragmentClass;
    }

    public int getId() {
        return mId;
    }

    public DxFragment createFragment() {
        if (fragment == null) {
            try {
                fragment = mFragmentClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + mFragmentClass.getName(), e);
            }
        }
        return fragment;
    }
}
