package com.belnomex.bevatv.bean.user;

/**
 * A third-party account of the user, listed in DataOpenBean.
 */
public class UserOpenBean {
}
