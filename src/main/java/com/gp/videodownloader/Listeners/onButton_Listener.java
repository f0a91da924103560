/*
 * Callback pair for left and right buttons, each given a message and type.
 */
package com.gp.videodownloader.Listeners;

public interface onButton_Listener 
{
    
    public void onLeft_Click(String message,int type);
    public void onRight_Click(String message,int type);
}
