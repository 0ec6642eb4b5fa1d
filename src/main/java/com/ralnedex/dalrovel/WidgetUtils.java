/*
 * Intent action strings linking the widget's buttons and first-launch broadcast to the code that
 * handles them; package-private, so only this package can use them.
 */
package com.ralnedex.dalrovel;

public class WidgetUtils 
{

	static final String WIDGET_ACTION_RIGHT = "com.javatechig.intent.action.ACTION_RIGHT";
	static final String WIDGET_ACTION_LEFT = "com.javatechig.intent.action.ACTION_LEFT";
	static final String WIDGET_ACTION_UPDATE = "com.javatechig.intent.action.UPDATE_WIDGET";
	static final String WIDGET_ACTION_FIRSTCALL = "intent.action.LAUNCHFIRSTTIME";
	static final String WIDGET_ACTION_OPENAPP = "intent.action.TAPFORLAUNCH";
	
	
}
