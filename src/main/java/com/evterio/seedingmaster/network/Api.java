package com.evterio.seedingmaster.network;

import com.evterio.base.onair.OnAirConsts;

/**
 * The circle pages' URLs, built fresh on each call like the news Api.
 */
public class Api {

    /** A circle's posts: circleId, pageNo, pageSize. */
    public static String queryDynamics() {
        return OnAirConsts.publicUrl() + "api/circle/v1/queryDynamics" + OnAirConsts.faBuAppCode();
    }

    /** The user's state in a circle: circleId, userId. */
    public static String queryCircleUser() {
        return OnAirConsts.publicUrl() + "api/circle/v1/queryCircleUser" + OnAirConsts.faBuAppCode();
    }

    /** Joins (POST circleId, userId, nickName, headUrl); answers the new state. */
    public static String joinCircle() {
        return OnAirConsts.publicUrl() + "api/circle/v1/joinCircle" + OnAirConsts.faBuAppCode();
    }

    /** Leaves (POST circleId, userId); answers the new state. */
    public static String exitCircle() {
        return OnAirConsts.publicUrl() + "api/circle/v1/exitCircle" + OnAirConsts.faBuAppCode();
    }

    /** All masters: pageNo, pageSize. */
    public static String queryMasters() {
        return OnAirConsts.publicUrl() + "api/circle/v1/queryMasters" + OnAirConsts.faBuAppCode();
    }
}
