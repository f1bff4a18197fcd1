// Stand-in for DevToDev's PushMessage: the data of an opened push.
package com.devtodev.push.data;

import android.os.Bundle;

public class PushMessage
{
    private final Bundle data;

    public PushMessage(Bundle data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        return "PushMessage " + data.getString(com.devtodev.push.DevToDevPushManager.PUSH_EXTRA);
    }
}
