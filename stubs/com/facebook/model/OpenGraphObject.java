// Stand-in for the Facebook SDK 3 OpenGraphObject: an Open Graph object of a type, to be posted.
package com.facebook.model;

import org.json.JSONObject;

public class OpenGraphObject extends GraphObject
{
    private OpenGraphObject()
    {
        super(new JSONObject());
    }

    public String getType()
    {
        return (String) getProperty("type");
    }

    public static class Factory
    {
        public static OpenGraphObject createForPost(String type)
        {
            OpenGraphObject object = new OpenGraphObject();
            object.setProperty("type", type);
            return object;
        }
    }
}
