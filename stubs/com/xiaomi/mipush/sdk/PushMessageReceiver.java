/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver (com.xiaomi.mipush.sdk), written from
 * this project's calls. The push service is not rebuilt; this receiver hands what a broadcast
 * brings to the callbacks: an intent with a MiPushMessage in EXTRA_MESSAGE goes to
 * onReceivePassThroughMessage, onNotificationMessageArrived or onNotificationMessageClicked as
 * EXTRA_MESSAGE_TYPE says (TYPE_PASS_THROUGH, the default; TYPE_ARRIVED; TYPE_CLICKED); one with a
 * MiPushCommandMessage in EXTRA_COMMAND goes to onCommandResult, after onReceiveRegisterResult
 * when it is the register command.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** The broadcast action the receiver is declared for. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_MESSAGE_TYPE = "mipush_message_type";
    public static final String EXTRA_COMMAND = "mipush_command";
    public static final int TYPE_PASS_THROUGH = 0;
    public static final int TYPE_ARRIVED = 1;
    public static final int TYPE_CLICKED = 2;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            switch (intent.getIntExtra(EXTRA_MESSAGE_TYPE, TYPE_PASS_THROUGH)) {
                case TYPE_ARRIVED:
                    onNotificationMessageArrived(context, pushMessage);
                    break;
                case TYPE_CLICKED:
                    onNotificationMessageClicked(context, pushMessage);
                    break;
                default:
                    onReceivePassThroughMessage(context, pushMessage);
            }
        }
        Serializable command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
            onCommandResult(context, commandMessage);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
