package com.belnomex.bevatv.bean.recommend;

/**
 * Footer Bean
 */
public class FooterBean {
}
