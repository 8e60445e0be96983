package com.ralnetor.tab.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnetor.tab.R;

/**
 * Fragment基类。
 * 
 */
public abstract class TabFragment extends Fragment {

	protected LayoutInflater layoutInflater = null;
	public static final String APP_ID = "com.tab.taishan";
    protected static final String PAGE_KEY = "tab.key.page";
    protected View rootView = null;
    
    public static final int FLAG_FIRST = 256;
    
    public static final int FLAG_SECOND = 512;
    
    
    /**
     * Fragment基类构造方法
     */
    protected TabFragment() {

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    }
    
    
    /**
     * 子类实现，获取页面布局的资源id。
     */
    protected abstract int getLayoutId();
    
    
    /**
     * Subclasses must override this to supply a view, since the base Fragment returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	
        return super.onCreateView(inflater,container,savedInstanceState);
    }
    
    /**
     * 页面名称
     * @return 子类复写并返回本页面名称
     */
    public abstract String getPageName();
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    /**
     * 切换fragment，使用 hide 和 show 两个动作。
     * 如需移除旧fragment，可以使用 {@link #switchFragmentDetaching}。
     * @param containerId fragment容器
     * @param activity fragment所在的父activity
     * @param fragments fragment池
     * @param newTabIndex 新的fragment切换到的索引
     * @param oldTabIndex 上一个的fragment的索引
     * @param isForward 是否是向前，这个主要用于动画显示方向
     * @return 返回新fragment的索引
     */
    public static int switchFragment(int containerId, FragmentActivity activity, 
    		TabFragment[] fragments, int newTabIndex, int oldTabIndex, boolean isForward) {
    	FragmentManager fragmentManager = activity.getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    	
    	//设置切换动画
    	if (isForward) {
    		fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    	}else {
    		fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    	}

    	// -1 means nothing is shown yet, so the new fragment is added without hiding anything.
    	if (oldTabIndex == -1) {
			fragmentTransaction.add(containerId, fragments[newTabIndex]);
		}else {
			// A hidden fragment stays added and keeps its view and state. A fragment that is
			// already added is shown instead of added a second time.
			fragmentTransaction.hide(fragments[oldTabIndex]);
			if (!fragments[newTabIndex].isAdded()) {
				fragmentTransaction.add(containerId, fragments[newTabIndex]);
			}else {
				fragmentTransaction.show(fragments[newTabIndex]);
			}
		}
		
		//commit失败时改用commitAllowingStateLoss
		try {
			fragmentTransaction.commit();
		} catch (Exception e) {

			e.printStackTrace();
			
			try {
				fragmentTransaction.commitAllowingStateLoss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
        // Callers keep this value as the next oldTabIndex.
        return (newTabIndex);
    }


    /**
     * 切换fragment，可选择移除旧fragment。
     * @param containerId 容器id
     * @param activity
     * @param fragments fragment集合
     * @param newTabIndex 新fragment索引
     * @param oldTabIndex 旧fragment索引
     * @param isForward 是否前进
     * @param isDetach 是否移除fragment
     * @return 返回新fragment索引
     */
    public static int switchFragmentDetaching(int containerId, FragmentActivity activity,
    		TabFragment[] fragments, int newTabIndex, int oldTabIndex, boolean isForward, boolean isDetach) {
    	FragmentManager fragmentManager = activity.getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    	
       	//设置切换动画
    	if (isForward) {
    		fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    	}else {
    		fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    	}

    	if (oldTabIndex == -1) {
			fragmentTransaction.add(containerId, fragments[newTabIndex]);
		}else {
			if (isDetach) {
				// detach tears down the old fragment's view, while hide keeps the view.
				fragmentTransaction.detach(fragments[oldTabIndex]);
			}else {
				fragmentTransaction.hide(fragments[oldTabIndex]);
			}
			// A detached fragment is attached again: adding it would leave it detached.
			if (fragments[newTabIndex].isDetached()) {
				fragmentTransaction.attach(fragments[newTabIndex]);
			}else if (!fragments[newTabIndex].isAdded()) {
				fragmentTransaction.add(containerId,  fragments[newTabIndex]);
			}else {
				fragmentTransaction.show(fragments[newTabIndex]);
			}
		}

		try {
			fragmentTransaction.commit();
		} catch (Exception e) {

			e.printStackTrace();
			
			// Unlike switchFragment, a failure in this retry propagates to the caller.
			fragmentTransaction.commitAllowingStateLoss();

		}
        return (newTabIndex);
    }
	
}
