package com.belnomex.bevatv.fragment;

import com.belnomex.bevatv.base.BaseFragment;

/**
 * 收藏的碎片
 *
 * @param <T>
 */
public class CollectFragment<T> extends BaseFragment {
}
