/*
 * Rewrites intents aimed at plugin activities or services so they target shell components in the
 * host package. Each of the three methods copies the intent and looks up the component's class
 * name in EPluginLoadPlatform's plugin registry. On a match, it asks ServiceFactory for a shell
 * item keyed by plugin package, class and a numeric code that differs per method, registers that
 * item with the plugin base loader, and points the copy at the shell class. An intent without an
 * explicit component, or naming an unknown class, comes back as an unchanged copy.
 */
package com.velralio.mobile.plugin.utils;

import android.content.ComponentName;
import android.content.Intent;

import com.velralio.mobile.plugin.model.EPluginItem;
import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;

/***
 * 将指向插件组件的Intent替换为指向宿主中对应壳组件的Intent
 */
public class PT {

	public static Intent startActivity(Intent intent) {
		// Working on a copy keeps the caller's intent pointing at the plugin component.
		Intent intentTemp = new Intent(intent);
		ServiceFactory.ServiceItem serviceItem = null;
		ComponentName componentName = intentTemp.getComponent();
		EPluginItem item = null;
		
		// Implicit intents have no component and fall through to return the plain copy.
		if( componentName != null ){
			// 如果是一个Activity ，则componentName 应该是不为null，且其class名称非空
			
			item = EPluginLoadPlatform.getInstance().getEPluginItemByName(componentName.getClassName());
			
			if( item != null ){
				String packageName  = item.getPackageName();
				String classname = componentName.getClassName();
				serviceItem = ServiceFactory.getServiceItem( packageName ,classname, 9527);			
				String hostPkgName = EPluginLoadPlatform.getInstance().getHostPkgName();
				// This is set before registerClass, so the item is registered with its
				// translucency already filled in.
				serviceItem.isTranslucent = SimpleActivityHelper.isTranslucentActivity(item,componentName.getClassName());
				EPluginLoadPlatform.getInstance().getPlugBaseLoader().registerClass(serviceItem);
				handleLaunchmode(item, intent);
				
				// 透明Activity使用透明的壳Activity，否则使用分配的壳组件
				ComponentName replaceTarget = new ComponentName(hostPkgName, serviceItem.isTranslucent ? "com.velralio.mobile.plugin.baseactivity_translucent" : serviceItem.serviceName);
				intentTemp.setComponent(replaceTarget);
			}
		}
		return intentTemp;
	}
	
	public static void handleLaunchmode(EPluginItem item, Intent intent) {
	}

	public static Intent startService(Intent intent) {
		Intent intentTemp = new Intent(intent);
		ServiceFactory.ServiceItem serviceItem = null;
		ComponentName componentName = intentTemp.getComponent();
		EPluginItem item = null;
		if (componentName != null) {
			item = EPluginLoadPlatform.getInstance().getEPluginItemByName(componentName.getClassName());
			if (item != null) {
				String packageName = item.getPackageName();
				String classname = componentName.getClassName();
				// Same lookup as startActivity but with a different code and no translucency
				// check; the shell's serviceName is always the target.
				serviceItem = ServiceFactory.getServiceItem(packageName, classname, 9528);
				EPluginLoadPlatform.getInstance().getPlugBaseLoader().registerClass(serviceItem);
				String hostPkgName = EPluginLoadPlatform.getInstance().getHostPkgName();
				ComponentName replaceTarget = new ComponentName(hostPkgName, serviceItem.serviceName);
				intentTemp.setComponent(replaceTarget);
			}
		}
		return intentTemp;
	}

	public static Intent pendingStartActivity(Intent intent) {
		Intent intentTemp = new Intent(intent);
		ServiceFactory.ServiceItem serviceItem = null;
		ComponentName componentName = intentTemp.getComponent();
		EPluginItem item = null;
		if (componentName != null) {
			item = EPluginLoadPlatform.getInstance().getEPluginItemByName(componentName.getClassName());
			if (item != null) {
				String packageName = item.getPackageName();
				String classname = componentName.getClassName();
				serviceItem = ServiceFactory.getServiceItem(packageName, classname, 9526);
				EPluginLoadPlatform.getInstance().getPlugBaseLoader().registerClass(serviceItem);
				String hostPkgName = EPluginLoadPlatform.getInstance().getHostPkgName();
				ComponentName replaceTarget = new ComponentName(hostPkgName, serviceItem.serviceName);
				intentTemp.setComponent(replaceTarget);
				// NEW_TASK is added only to matched intents, as Android requires it when an
				// activity is started outside an activity context. Unmatched copies keep their
				// original flags.
				intentTemp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return intentTemp;
	}
}
