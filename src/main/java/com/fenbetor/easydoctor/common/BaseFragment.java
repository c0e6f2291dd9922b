/*
 * Fragment base that turns setUserVisibleHint calls into callbacks. A lazy-load listener runs once
 * on the first visible hint, and a visibility listener is told every time the fragment is shown or
 * hidden.
 */
package com.fenbetor.easydoctor.common;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
	
	/**
	 * Public, so a subclass or host can set it back to true to run lazyLoad again on the next
	 * visible hint.
	 */
	public boolean isOnce=true;
	
    protected boolean isVisible;  //是否显示
    
    public void setOnLazyLoadListener(OnLazyLoadListener listener){
        this.listener=listener;
    }
    
    private OnLazyLoadListener listener;//定义一个设置是否懒加载并使用回调函数刷新数据的接口
    
    public interface OnLazyLoadListener{
        void lazyLoad();
    }
    
    public void setonVisibilityListener(onVisibilityListener listener){
    	this.vListener=listener;
    }
    
    public interface onVisibilityListener {
    	/**
    	 * 可见性改变时触发
    	 * @param visibility 是否可见
    	 */
    	void onVisibility(boolean visibility);
    }
    
    private onVisibilityListener vListener;
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
         // Reads the hint back from the superclass instead of using the argument, then routes to
         // onVisible or onInvisible.
         if(getUserVisibleHint()){
                isVisible = true;
                onVisible();
             }else{
                isVisible=false;
                onInvisible();
           }
      }
    //Fragment可见状态变化
    protected void onVisible(){
        // isOnce becomes false only after a listener has actually run. A listener set after the
        // first visible hint therefore still gets its load on the next one.
        if(this.listener!=null&&isOnce){
        	this.listener.lazyLoad();
        	isOnce=false;
        }
        if(this.vListener!=null) {
        	this.vListener.onVisibility(true);
        }
    }
    
    protected void onInvisible(){
    	if(this.vListener!=null) {
        	this.vListener.onVisibility(false);
        }
    }
    
    
}
