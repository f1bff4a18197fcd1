// Stand-in for the Facebook SDK 3 OpenGraphAction: an Open Graph action of a type, whose properties
// name the objects it acts on.
package com.facebook.model;

import org.json.JSONObject;

public class OpenGraphAction extends GraphObject
{
    private final String type;

    private OpenGraphAction(String type)
    {
        super(new JSONObject());
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setExplicitlyShared(boolean explicitlyShared)
    {
        setProperty("fb:explicitly_shared", explicitlyShared);
    }

    public static class Factory
    {
        public static OpenGraphAction createForPost(String type)
        {
            return new OpenGraphAction(type);
        }
    }
}
