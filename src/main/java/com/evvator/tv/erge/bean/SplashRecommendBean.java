package com.evvator.tv.erge.bean;

/**
 * The splash picture. Types as in RecommendBean: 1 web page, 2 play list, 3 one video of a play list.
 */
public class SplashRecommendBean extends RecommendBean {
}
