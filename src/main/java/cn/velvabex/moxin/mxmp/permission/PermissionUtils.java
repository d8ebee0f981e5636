/*
 * Wraps RxPermissions so a caller can request one runtime permission and then be called back.
 * requestPermission subscribes to the request result. On a denial, it shows a dialog that can send
 * the user to the app's settings screen. It then invokes the PermissionCallback whether or not the
 * permission was granted. getPermissionDescription supplies the Chinese label that the dialog
 * message embeds. It maps a permission string to text, falling back to a generic word for unknown
 * permissions.
 */
package cn.velvabex.moxin.mxmp.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class PermissionUtils {

    /**
     * 权限申请工具类,每次只会申请一个权限
     * @param permission 请求的权限
     * @param callback 返回的回调,权限请求结束后会执行其onGranted()方法;权限被拒绝时会先弹窗提示前往设置
     */
    @SuppressLint("CheckResult")
    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {

        // A new RxPermissions instance is bound to the given activity on every call, and no
        // instance is cached or shared between requests.
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The observer receives one Boolean for the single permission, true when granted. The
        // returned subscription is not kept, which is why the CheckResult lint warning is
        // suppressed.
        rxPermissions.request(permission).subscribe(new Observer<Boolean>() {
            // The Disposable is ignored, so nothing here cancels the request if the activity goes
            // away before the result arrives.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean result) {
                // Every emitted result is routed through handleResult, so the granted and denied
                // paths share the same final callback call.
                handleResult(result);
            }

            @SuppressLint("CheckResult")
            private void handleResult(Boolean result) {
                // Only a denial (false) builds the dialog; a granted result skips straight to the
                // callback.
                if(!result){
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("请注意");
                    // The description is spliced into the sentence. For example,
                    // "android.permission.CAMERA" yields "当前功能需要拍照权限,…", and an unlisted
                    // permission yields "当前功能需要该权限,…".
                    builder.setMessage("当前功能需要" + getPermissionDescription(permission) + "权限,是否请前往设置赋予权限?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button passes the activity to AppSettingsJumper and
                            // calls open(); no result from that screen is observed here.
                            new AppSettingsJumper(activity).open();
                        }
                    });
                    // The negative button adds no action of its own, so the dialog just closes and
                    // the denial stands.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    // show() does not block, so control falls through to the callback immediately,
                    // while the dialog is still on screen.
                    dialog.show();
                }
                // This runs after both granted and denied results. A caller that needs to know
                // whether the permission was actually granted must check it separately.
                callback.onGranted();
            }

            // Errors from the request are swallowed: no dialog is shown and onGranted is not
            // called, so the caller gets no signal at all.
            @Override
            public void onError(Throwable e) {
            }

            // Completion after the single result needs no handling, since the work was already
            // done in onNext.
            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Translates a full permission string into a short Chinese description for the denial dialog.
     * The lookup is exact and case-sensitive, so only the listed strings produce a specific label.
     */
    public static String getPermissionDescription(String permissionStr){

        // The table is rebuilt as a fresh HashMap on every call, so each lookup pays for roughly
        // ninety puts; nothing is stored between calls.
        HashMap<String,String> map = new HashMap<>();

        map.put("android.permission.ACCESS_CHECKIN_PROPERTIES","访问登记属性");
        map.put("android.permission.ACCESS_COARSE_LOCATION","获取错略位置");
        map.put("android.permission.ACCESS_FINE_LOCATION","获取精确位置");
        map.put("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS","访问定位额外命令");
        map.put("android.permission.ACCESS_NETWORK_STATE","获取网络状态");
        map.put("android.permission.ACCESS_WIFI_STATE","获取WiFi状态");
        map.put("android.permission.ACCOUNT_MANAGER","账户管理");
        map.put("android.permission.BATTERY_STATS","电量统计");
        map.put("android.permission.BIND_APPWIDGET","绑定小插件");
        map.put("android.permission.BIND_DEVICE_ADMIN","绑定设备管理");
        map.put("android.permission.BIND_INPUT_METHOD","绑定输入法");
        map.put("android.permission.BIND_REMOTEVIEWS","绑定RemoteView");
        map.put("android.permission.BIND_WALLPAPER","绑定壁纸");
        map.put("android.permission.BLUETOOTH","使用蓝牙");
        map.put("android.permission.BLUETOOTH_ADMIN","蓝牙管理");
        map.put("android.permission.BROADCAST_PACKAGE_REMOVED","应用删除时广播");
        map.put("android.permission.BROADCAST_SMS","收到短信时广播");
        map.put("android.permission.BROADCAST_STICKY","连续广播");
        map.put("android.permission.BROADCAST_WAP_PUSH","WAP PUSH广播");
        map.put("android.permission.CALL_PHONE","拨打电话");
        map.put("android.permission.CALL_PRIVILEGED","通话");
        map.put("android.permission.CAMERA","拍照");
        map.put("android.permission.CHANGE_COMPONENT_ENABLED_STATE","改变组件状态");
        map.put("android.permission.CHANGE_CONFIGURATION","改变配置");
        map.put("android.permission.CHANGE_NETWORK_STATE","改变网络状态");
        map.put("android.permission.CHANGE_WIFI_MULTICAST_STATE","改变WiFi多播状态");
        map.put("android.permission.CHANGE_WIFI_STATE","改变WiFi状态");
        map.put("android.permission.CLEAR_APP_CACHE","清除应用缓存");
        map.put("android.permission.CONTROL_LOCATION_UPDATES","控制定位更新");
        map.put("android.permission.DELETE_CACHE_FILES","删除缓存文件");
        map.put("android.permission.DELETE_PACKAGES","删除应用");
        map.put("android.permission.DIAGNOSTIC","应用诊断");
        map.put("android.permission.DISABLE_KEYGUARD","禁用键盘锁");
        map.put("android.permission.DUMP","转存系统信息");
        map.put("android.permission.EXPAND_STATUS_BAR","状态栏控制");
        map.put("android.permission.FACTORY_TEST","工厂测试模式");
        map.put("android.permission.GET_ACCOUNTS","访问账户Gmail列表");
        map.put("android.permission.GET_PACKAGE_SIZE","获取应用大小");
        map.put("android.permission.GET_TASKS","获取任务信息");
        map.put("android.permission.GLOBAL_SEARCH","允许全局搜索");
        map.put("android.permission.INSTALL_LOCATION_PROVIDER","安装定位提供");
        map.put("android.permission.INSTALL_PACKAGES","安装应用程序");
        map.put("android.permission.INTERNET","访问网络");
        map.put("android.permission.KILL_BACKGROUND_PROCESSES","结束后台进程");
        map.put("android.permission.MASTER_CLEAR","软格式化");
        map.put("android.permission.MODIFY_AUDIO_SETTINGS","修改声音设置");
        map.put("android.permission.MODIFY_PHONE_STATE","修改电话状态");
        map.put("android.permission.MOUNT_FORMAT_FILESYSTEMS","格式化文件系统");
        map.put("android.permission.MOUNT_UNMOUNT_FILESYSTEMS","挂载文件系统");
        map.put("android.permission.NFC","允许NFC通讯");
        map.put("android.permission.PERSISTENT_ACTIVITY","永久Activity");
        map.put("android.permission.PROCESS_OUTGOING_CALLS","处理拨出电话");
        map.put("android.permission.READ_CALENDAR","读取日程提醒");
        map.put("android.permission.READ_CONTACTS","读取联系人");
        map.put("android.permission.READ_FRAME_BUFFER","屏幕截图");
        map.put("android.permission.READ_INPUT_STATE","读取输入状态");
        map.put("android.permission.READ_LOGS","读取系统日志");
        map.put("android.permission.READ_PHONE_STATE","读取电话状态");
        map.put("android.permission.READ_SMS","读取短信内容");
        map.put("android.permission.READ_SYNC_SETTINGS","读取同步设置");
        map.put("android.permission.READ_SYNC_STATS","读取同步状态");
        map.put("android.permission.REBOOT","重启设备");
        map.put("android.permission.RECEIVE_BOOT_COMPLETED","开机自动允许");
        map.put("android.permission.RECEIVE_MMS","接收彩信");
        map.put("android.permission.RECEIVE_SMS","接收短信");
        map.put("android.permission.RECEIVE_WAP_PUSH","接收Wap Push");
        map.put("android.permission.RECORD_AUDIO","录音");
        map.put("android.permission.REORDER_TASKS","排序系统任务");
        map.put("android.permission.RESTART_PACKAGES","结束系统任务");
        map.put("android.permission.SEND_SMS","发送短信");
        // This entry uses the com.android.alarm prefix rather than android.permission, so callers
        // must pass that exact string to match it.
        map.put("com.android.alarm.permission.SET_ALARM","设置闹铃提醒");
        map.put("android.permission.SET_ALWAYS_FINISH","设置总是退出");
        map.put("android.permission.SET_ANIMATION_SCALE","设置动画缩放");
        map.put("android.permission.SET_DEBUG_APP","设置调试程序");
        map.put("android.permission.SET_PREFERRED_APPLICATIONS","设置应用参数");
        map.put("android.permission.SET_PROCESS_LIMIT","设置进程限制");
        map.put("android.permission.SET_TIME","设置系统时间");
        map.put("android.permission.SET_TIME_ZONE","设置系统时区");
        map.put("android.permission.SET_WALLPAPER","设置桌面壁纸");
        map.put("android.permission.SET_WALLPAPER_HINTS","设置壁纸建议");
        map.put("android.permission.SIGNAL_PERSISTENT_PROCESSES","发送永久进程信号");
        // Shares its text with EXPAND_STATUS_BAR, so two different permissions produce the same
        // dialog wording.
        map.put("android.permission.STATUS_BAR","状态栏控制");
        map.put("android.permission.SYSTEM_ALERT_WINDOW","显示系统窗口");
        map.put("android.permission.UPDATE_DEVICE_STATS","更新设备状态");
        map.put("android.permission.USE_SIP","使用SIP视频");
        map.put("android.permission.VIBRATE","使用振动");
        map.put("android.permission.WAKE_LOCK","唤醒锁定");
        map.put("android.permission.WRITE_APN_SETTINGS","写入GPRS接入点设置");
        map.put("android.permission.WRITE_CALENDAR","写入日程提醒");
        map.put("android.permission.WRITE_CONTACTS","写入联系人");
        map.put("android.permission.WRITE_EXTERNAL_STORAGE","写入外部存储");
        map.put("android.permission.WRITE_GSERVICES","写入Google地图数据");
        map.put("android.permission.WRITE_SECURE_SETTINGS","读写系统敏感设置");
        map.put("android.permission.WRITE_SETTINGS","读写系统设置");

        // A null argument is not a key in the map, so containsKey returns false and null falls
        // through to the generic result instead of throwing.
        if(map.containsKey(permissionStr)){
            // Every stored value is non-null, so appending "" just yields the same description as
            // a String.
            return map.get(permissionStr)+"";
        }

        // The fallback "该" makes the dialog sentence read as "this permission" for any permission
        // not listed above.
        return "该";
    }
}
