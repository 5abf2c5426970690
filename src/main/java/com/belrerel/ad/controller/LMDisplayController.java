/*
 * Bridges ad-script calls to the IMWebView: expand, resize, show, hide and close are forwarded to
 * the view, and size queries come back as small JSON-like strings. Expand properties arrive as a
 * JSON string and are parsed key by key. Each value is cached in a field and pushed to the view,
 * and if the view is already expanded, parsing expands it again so the new values take effect.
 * Size limits are kept in physical pixels. The constructor starts them at the screen size,
 * setMaxSize converts dp input with DeviceInfo.density, and getMaxSize and resize read them back.
 */
package com.belrerel.ad.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.belrerel.ad.DeviceInfo;
import com.belrerel.ad.IMWebView;
import com.belrerel.ad.LogUtil;
import com.belrerel.ad.ViewState;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LMDisplayController extends LMController {
	/**
	 * Chooses getMaxSize's path: while false, the current view size is reported instead of the
	 * stored limit.
	 */
	private boolean maxSizeSet = false;
	/**
	 * Limits in physical pixels that resize checks against; a value of zero or below disables the
	 * check for that axis.
	 */
	private int maxWidth = -1;
	private int maxHeight = -1;

	private int width = 0, height = 0;
	private int x = 0, y = 0;
	private boolean useCustomClose = false;
	private boolean modal = false;
	private boolean lockOrientation = false;
	private boolean useBackground = false;
	private int backgroundColor;
	private float backgroundOpacity;
	private String tag = "LMDisplayController";

	private WindowManager windowManager;
	
	private boolean scrollable = false;

	
	public LMDisplayController(IMWebView lmWebView, Context context) {
		super(lmWebView, context);
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// The limits start as the full screen, so resize is bounded by the screen until setMaxSize
		// replaces them.
		maxWidth = DeviceInfo.screenWidth;
		maxHeight = DeviceInfo.screenHeight;
		
	}

	public void close() {
		LogUtil.info("LMDisplayController", "close");
		webView.close();
	}

	public void expand(String url) {
		LogUtil.info(tag, "expand:  url: " + url);
		
		try {
			// A null properties string skips parsing, so the view expands with whatever properties
			// it already holds.
			expand(url, null);
		}
		catch (NumberFormatException ex) {
			ex.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		
	}
	
	public void expand(String url,String properties) {
		LogUtil.info(tag, "expand:  url: " + url+"===properties:"+properties);
		
		// Parsing runs before the expand call so the view already holds the new size, position and
		// background when it expands.
		if(properties != null && !"".equals(properties)) setExpandProperties(properties);
		try {
			
			webView.expand(url);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	public String getDefaultPosition() {
		int[] location = new int[2];
		webView.getADLocationInWindow(location);
		// Position comes from the ad's location in its window and size from the view's stored
		// width and height, e.g. {"x":0,"y":120,"width":320,"height":50}.
		String str="{\"x\":" +  location[0] + ",\"y\":" + location[1] + ",\"width\":" +  webView.getLmmobWidth()+",\"height\":" +  webView.getLmmobHeight() + "}";
		LogUtil.verbose(tag, "getDefaultPosition() -- the str is:" + str);
		return str;
	}

	public String getExpendProperties() {
		// x and y are written as numbers and every other value as a quoted string, e.g.
		// "width":"320" and "isModal":"false".
		String properties = "{\"x\":"+webView.getViewX()+",\"y\":"+webView.getViewY()+",\"width\":" + "\"" +webView.getLmmobWidth() +"\",\"height\":\"" +  webView.getLmmobHeight() + "\"" 
        + ", \"useCustomClose\":\""+webView.getUseCustomClose()+"\",\"isModal\":\""+webView.isModal()+"\",\"lockOrientation\":\""+webView.lockOrientation()+"\"" 
        +" ,\"useBackground\":\""+webView.useBackground() +"\""
        +" ,\"backgroundColor\":\""+webView.getBackgroundColor()+"\""
        +" ,\"backgroundOpacity\":" +"\""+webView.backgroundOpacity()+"\""+"}";
		
		LogUtil.info(tag, "getExpendProperties() -- the str is:" + properties);
		return properties;
	}

	public String getMaxSize() {
		LogUtil.verbose(tag, "getMaxSize() -- the bMaxSizeSet:"+maxSizeSet +"; the mMaxWidth is:"+maxWidth+"; the mMaxHeight is:"+maxHeight);
		if (!maxSizeSet) return getSize();
		// Converts the stored pixels back to dp, rounding half up: at density 2, setMaxSize(320,
		// 50) stored 640 by 100, which reads back as width 320, height 50.
		int tmpWidth = (int) (maxWidth/DeviceInfo.density + 0.5);
		int tmpHeight = (int) (maxHeight/DeviceInfo.density + 0.5);

		String str = "{ width: " + tmpWidth + ", height: " + tmpHeight
				+ "}";
		
		return str;
	}

	public String getScreenSize() {
		 // Unlike getSize and getMaxSize, these values are passed through without dividing by
		 // density.
		 String str = "{width: " +  DeviceInfo.screenWidth + ", height: "
				+  DeviceInfo.screenHeight + "}";
		LogUtil.info("LMDisplayController", "getScreenSize() -- " + str);
		return str;
	}

	public String getSize() {
		int w = webView.getWidth();
		int h = webView.getHeight();
		// fall back to the layout params when the view has not been measured yet
		if(w<=0&&h<=0&&webView.getLayoutParams().width>0&&webView.getLayoutParams().height>0){
			w = webView.getLayoutParams().width;
			h = webView.getLayoutParams().height;
		}
		// Pixels to dp: a 600 by 75 view at density 1.5 gives width 400, height 50.
		int tmpWidth = Math.round(w/DeviceInfo.density);
		int tmpHeight = Math.round(h/DeviceInfo.density);

		LogUtil.verbose(tag, "getSize() -- the tmpwidth is:"+tmpWidth+"; the height is:"+tmpHeight+"; the density is:"+DeviceInfo.density);
		String str = "{ width: " + tmpWidth + ", height: " + tmpHeight + "}";
		LogUtil.verbose(tag, "getSize() -- the str is:" + str+"; the tmpwidth is:"+tmpWidth+"; the height is:"+tmpHeight+"; the density is:"+DeviceInfo.density);
		return str ;
	}

	public boolean getViewable() {
		return false;
	}

	public void hide() {
		LogUtil.info("LMDisplayController", "hide");
		webView.hide();
	}

	public boolean isVisible() {
		// INVISIBLE and GONE both count as not visible.
		return (webView.getVisibility()==View.VISIBLE);
	}
	
	public void resize(int width, int height) {
		LogUtil.info("LMDisplayController", "resize: " + "width: " + width + " height: "
				+ height);

		// Example: after setMaxSize(320, 50) at density 2, resize(700, 80) exceeds maxWidth 640,
		// so an error is raised and the view keeps its size.
		if ((maxHeight > 0 && height > maxHeight)
				|| (maxWidth > 0 && width > maxWidth)) {
			webView.raiseError("Maximum size exceeded", "resize");
			return;
		}
		webView.resize(width,height);
	}

	public void setExpandProperties(String properties ) {
		LogUtil.debug(tag, "setExpandProperties() -- the properties is:"+properties); 
		parseJson(properties);
		
	}

	/**
	 * Unlike setExpandProperties, this always expands after parsing, even when the view was not
	 * yet expanded.
	 */
	@Deprecated
	public void setExpandProperty(String properties) {
		LogUtil.debug(tag, "setExpandProperty() -- lmWebView:"+webView); 
		parseJson(properties);
		if(webView!=null){
			webView.expand();
		}
		
	}

	public void setMaxSize(int w, int h) {
		LogUtil.verbose(tag, "setMaxSize() -- the w is:"+w +"; the h is:"+h);
		maxSizeSet = true;

		// Input is in dp; it is stored in pixels so resize can compare it against raw view sizes.
		maxWidth = Math.round(w*DeviceInfo.density);
		maxHeight = Math.round(h*DeviceInfo.density);		
	}

	
	public void show() {
		LogUtil.info("LMDisplayController", "show");
		webView.show();
	}

	private void parseJson(String jsonStr){
		LogUtil.debug(tag, "parserJson() ============="+jsonStr);  
		 try{
			 // Each key below is applied only when present and non-null, and absent keys leave the
			 // field and the view unchanged. A NumberFormatException or JSONException partway
			 // through skips the remaining keys, while those already applied stay in effect.
			 JSONObject json = (JSONObject) new JSONTokener(jsonStr).nextValue();
			 if(!json.isNull("useCustomClose")) {
				 useCustomClose = stringToBoolean(json, "useCustomClose");
				 webView.setUseCustomClose(useCustomClose);
			  }
			 if(!json.isNull("isModal")) {
				 modal = stringToBoolean(json, "isModal");
				 webView.setModal(modal);
			  }
			 if(!json.isNull("lockOrientation")) {
				 lockOrientation = stringToBoolean(json, "lockOrientation");
				 webView.setLockOrientation(lockOrientation);
			  }
			 if(!json.isNull("useBackground")) {
				 useBackground = stringToBoolean(json, "useBackground");
				 webView.setUseBackground(useBackground);
			  }
			 if(!json.isNull("backgroundColor")) {
				 String color = json.getString("backgroundColor");
				 if(color != null) color = color.toUpperCase();
				 LogUtil.debug(tag, "color is:"+color); 
				 // On a parse failure backgroundColor keeps its previous value, and that value is
				 // still sent to the view.
				 try{
					 backgroundColor = Color.parseColor(color);
				 }
				 catch (IllegalArgumentException e) {
					 LogUtil.verbose(tag, "parse color error~~");
					 LogUtil.logException(e);
					}
				
				 webView.setLMBackGroundColor(backgroundColor);
			  }
			 if(!json.isNull("backgroundOpacity")) {
				 backgroundOpacity = (float) json.getDouble("backgroundOpacity");
				 webView.setBackgroundOpacity(backgroundOpacity);
			  }
			
			 if(!json.isNull("width")) {
				 // Width and height may be numbers or numeric strings. An empty string gives -1,
				 // and a non-numeric string throws NumberFormatException, which ends the parse.
				 width = stringToInt(json, "width");
				 webView.setLmmobWidth(width);
			  }
			 if(!json.isNull("height")) {
				 height = stringToInt(json, "height");
				 webView.setLmmobHeight(height);
			  }
			 if(!json.isNull("x")) {
				 // Unlike width and height, these use getInt, so a non-numeric value raises
				 // JSONException instead.
				 x = json.getInt("x");
				 webView.setViewX(x);
				 webView.setLmmobX(x);
			  }
			 if(!json.isNull("y")) {
				 y = json.getInt("y");
				 webView.setViewY(y);
				 webView.setLmmobY(y);
			 }
			 if(!json.isNull("scrollable")) {
				 scrollable = stringToBoolean(json, "scrollable");
				 LogUtil.verbose(tag, "parserJson() -- expandScrollable:"+scrollable);
				 webView.setScrollAble(scrollable, true);
			 }
			 // Expanding an already expanded view again applies the new properties at once; in
			 // other states they wait for the next expand.
			 if (webView.getViewState() == ViewState.EXPANDED){
				 webView.expand();
			 }
		  }
	    	
		  catch (NumberFormatException ex) 
		  {
			  LogUtil.logException(ex);
		  }
		  catch (JSONException e) {
			    LogUtil.logException(e);
			}
	    
		   
	}
	
	public int stringToInt(JSONObject jsonobj, String str) {
	    // Returns -1 for a missing, null or empty value and when getString fails; Integer.parseInt
	    // errors are not caught here and reach the caller.
	    int num = -1;
	    try {
	         
	            if(!jsonobj.isNull(str)) {
	                String s = jsonobj.getString(str);
	                if (s != null && !"".equals(s)) 
					{
	                	num = Integer.parseInt(s);
					}
	            }
	        
	    } catch (JSONException ex) {
	        ex.printStackTrace();
	    }
	    return num;
	}
	
	public boolean stringToBoolean(JSONObject jsonObj, String str) {
		boolean b = false;
		if(!jsonObj.isNull(str)){
			try {
				String tmpStr = jsonObj.getString(str);
				// Accepts y or n in any case with surrounding spaces, e.g. " Y " gives true. Other
				// values go to getBoolean, which takes booleans or the strings true/false, and
				// anything else logs the JSONException and leaves the result false.
				if("y".equals(tmpStr.trim().toLowerCase())){
					b = true;
				}else if("n".equals(tmpStr.trim().toLowerCase())){
					b = false;
				}else{
					b = jsonObj.getBoolean(str);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	public void useCustomClose(boolean customClose) {
		webView.setUseCustomClose( customClose);
	}
	
	

}
