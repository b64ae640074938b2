/*
 * Holds app-wide constants: two web addresses, visit flag values and a DISCOUNT factor;
 * REQUESTCODE alone is not final and can be reassigned.
 */
package com.peldarel.nextdrbr.base;

public class Constants {
    public static final String WEIXIN_ADDRESS = "http://weixin.qq.com/q/02smZOV1GmdB210000g03Z";
    public static final String SURVEY_ADDRESS = "http://survey.example/wxrepair/#/wxdc?mgtnoid=";
    public static int REQUESTCODE = 31;
    public final static double DISCOUNT = 1.17;
    public final static int UNNEXT_VISIT = 1;
    public final static int NEXT_VISIT = 2;
}
