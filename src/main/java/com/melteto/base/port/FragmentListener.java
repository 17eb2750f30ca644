package com.melteto.base.port;

/**
 * Fragment间的监听
 * 
 */
public interface FragmentListener {
    /**
     * 品牌点击监听
     * @param position
     */
    public void setOnFragmentClickListener(int position);
}
