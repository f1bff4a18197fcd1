// Stand-in for DevToDev's ActionButton: a push's button (the stand-in's pushes have none).
package com.devtodev.push.logic.notification;

public class ActionButton
{
}
