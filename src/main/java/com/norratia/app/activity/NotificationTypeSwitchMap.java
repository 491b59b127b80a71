/*
 * Table mapping NotificationType constants' ordinals to case numbers 1 to 4 for STREAM, VIDEO,
 * USER and GAME, so a switch can branch on fixed numbers. Slots for any other constants stay 0.
 */
package com.norratia.app.activity;

import com.norratia.app.model.NotificationDataModel;

class NotificationTypeSwitchMap {
    static final int[] $SwitchMap$com$norratia$app$model$NotificationDataModel$NotificationType = new int[NotificationDataModel.NotificationType
            .values().length];

    static {
        // Each assignment sits in its own try, so a constant missing at run time
        // (NoSuchFieldError) leaves only its slot at 0 while the rest still fill.
        try {
            $SwitchMap$com$norratia$app$model$NotificationDataModel$NotificationType[NotificationDataModel.NotificationType.STREAM.ordinal()] = 1;
        } catch (NoSuchFieldError ex) { }
        try {
            $SwitchMap$com$norratia$app$model$NotificationDataModel$NotificationType[NotificationDataModel.NotificationType.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError ex) { }
        try {
            $SwitchMap$com$norratia$app$model$NotificationDataModel$NotificationType[NotificationDataModel.NotificationType.USER.ordinal()] = 3;
        } catch (NoSuchFieldError ex) { }
        try {
            $SwitchMap$com$norratia$app$model$NotificationDataModel$NotificationType[NotificationDataModel.NotificationType.GAME.ordinal()] = 4;
        } catch (NoSuchFieldError ex) { }
    }
}
