// Stand-in for the Facebook SDK 3 GraphUser: the user a me request answers with.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject
{
    public GraphUser(JSONObject json)
    {
        super(json);
    }

    public String getId()
    {
        return (String) getProperty("id");
    }
}
