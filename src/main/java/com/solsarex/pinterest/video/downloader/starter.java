/*
 * Runs as the process-wide Android service that sets up the shared BA runtime and holds the app's
 * download helpers as static state. onCreate builds processBA once per process, loads the handler
 * table and raises service_create, whose handler initializes the file utils, localizer, header
 * map, downloader and file provider. Downloads run as resumable subs: _downloadandsave fetches one
 * URL with an httpjob and writes it to disk, _story_download runs it over a list of media maps,
 * and _on_finish_download adds a file to the gallery, each reporting back to main through queued
 * sub calls. Small string helpers handle 1-based substrings, capitalizing, localizing and a fixed
 * character shift.
 */
package com.solsarex.pinterest.video.downloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends android.app.Service{
	/**
	 * Forwards any broadcast to this service, attaching the received intent as the
	 * b4a_internal_intent extra when one is present.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }

    }
    /**
     * Set on every onCreate; the static subs reach the main module's instance field through it, so
     * they depend on the service having been created.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}

	@Override
    public void onCreate() {

        super.onCreate();
        mostCurrent = this;
        // processBA is static, so the runtime, process globals and handler table are built once
        // per process; a re-created service only gets a new helper and rebinds service below.
        if (processBA == null) {
                processBA = new BA(this, null, null, "com.solsarex.pinterest.video.downloader", "com.solsarex.pinterest.video.downloader.starter");
                if (BA.isShellModeRuntimeCheck(processBA)) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                try {
                    // Calls main.initializeProcessGlobals by reflection; any failure aborts
                    // creation by rethrowing it as a RuntimeException.
                    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
                } catch (Exception e) {
		    throw new RuntimeException(e);
		}
                processBA.loadHtSubs(this.getClass());
                ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.solsarex.pinterest.video.downloader.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        if (true) {
			ServiceHelper.StarterHelper.runWaitForLayouts();
		}
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// The helper either takes the runnable for handleStart or returns false, in which case the
    	// start is queued with addWaitForLayout; that queued runnable raises service_create again
    	// before handling the start and then clears the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the system kills the process, the service is not recreated until a new
		// start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (true)
            processBA.raiseEvent(null, "service_taskremoved");
            
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// Nothing is raised when no service_start handler exists; the intent is wrapped only when
    	// the handler declares parameters.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
            }
            else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // No service_destroy event is raised here; only a log line is written.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static fileutils _myfile = null;
public static String _toformat = "";
public static Map _mapheaderupload = null;
public static String _current_csrf_token = "";
public static B4XViewWrapper.XUI _xui = null;
public static downloader_class _download_file = null;
public static fileprovider _provider = null;
public static String _folder_save = "";
public static localizator _loc = null;
public com.solsarex.pinterest.video.downloader.main _main = null;
public com.solsarex.pinterest.video.downloader.act_stephelp _act_stephelp = null;
public com.solsarex.pinterest.video.downloader.utils _utils = null;
public com.solsarex.pinterest.video.downloader.act_read_urlshare _act_read_urlshare = null;
public com.solsarex.pinterest.video.downloader.ultils_model _ultils_model = null;
public com.solsarex.pinterest.video.downloader.httputils2service _httputils2service = null;
/**
 * Uppercases only the first character, so "abc" gives "Abc". An empty input makes substring throw,
 * so the exception is recorded on processBA and "" is returned.
 */
public static String  _capitalize(String _stringinput) throws Exception{
String _firstchar = "";
String _remainingchar = "";
try {
_firstchar = _stringinput.substring(0,1);
_remainingchar = _stringinput.substring(1,_stringinput.length());
if (true) return _firstchar.toUpperCase()+_remainingchar;
return "";
}
catch (Exception e) {
			starter.processBA.setLastException(e);
if (true) return "";
}
return "";
}
// Shifts every character code down by 12.
public static String  _decryptidads(String _stringinput) throws Exception{
double _i = 0;
String _outputstring = "";
_i = 0;
_outputstring = "";
{
final int step3 = 1;
final int limit3 = _stringinput.length();
// Index runs 1..length through the 1-based _mid, taking each character once; an empty input skips
// the loop and returns "".
for (_i = 1 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = 0 + _i + step3 ) {
_outputstring = _outputstring+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_stringinput,(int) (_i),1)))-12));
 }
};
if (true) return _outputstring;
return "";
}
/**
 * Starts the state machine, which runs until its first wait, and returns its wrapper; callers wait
 * for its complete event, which carries the job's success flag.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _downloadandsave(String _url,String _dir,String _filename) throws Exception{
ResumableSub_DownloadAndSave rsub = new ResumableSub_DownloadAndSave(null,_url,_dir,_filename);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadAndSave extends BA.ResumableSub {
public ResumableSub_DownloadAndSave(com.solsarex.pinterest.video.downloader.starter parent,String _url,String _dir,String _filename) {
this.parent = parent;
this._url = _url;
this._dir = _dir;
this._filename = _filename;
}
com.solsarex.pinterest.video.downloader.starter parent;
String _url;
String _dir;
String _filename;
httpjob _j = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // States: 0 starts the httpjob and waits for jobdone, 5 takes the finished job, 1 branches
        // on success, 3 writes the body to _dir/_filename, 4 releases the job and returns success,
        // and -1 ends.
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(processBA,"",starter.getObject());
_j._download(_url);
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 5;
return;
case 5:
this.state = 1;
_j = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is false, so an existing file with the same name is overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_filename,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2(_j._getinputstream().getObject(),_out.getObject());
_out.Close();
 if (true) break;

case 4:
this.state = -1;
// Reached after a failed job as well as after writing, so the job is released on both paths.
_j._release();
Common.ReturnFromResumableSub(this,_j._success);
return;
            }
        }
    }
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static void  _jobdone(httpjob _j) throws Exception{
}
public static void  _complete(boolean _success) throws Exception{
}
/**
 * Starts the resumable sub without returning a wrapper, so callers cannot wait on it.
 */
public static void  _on_finish_download(boolean _error,String _folder,String _filename) throws Exception{
ResumableSub_on_finish_download rsub = new ResumableSub_on_finish_download(null,_error,_folder,_filename);
rsub.resume(processBA, null);
}
public static class ResumableSub_on_finish_download extends BA.ResumableSub {
public ResumableSub_on_finish_download(com.solsarex.pinterest.video.downloader.starter parent,boolean _error,String _folder,String _filename) {
this.parent = parent;
this._error = _error;
this._folder = _folder;
this._filename = _filename;
}
com.solsarex.pinterest.video.downloader.starter parent;
boolean _error;
String _folder;
String _filename;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("211599873","Download result: "+BA.ObjectToString(_error),0);
_myfile._addfiletogallery(starter.getObject(),_folder,_filename);
// Waits, with a null sender, for the addtogallery_complete event before notifying main.
anywheresoftware.b4a.keywords.Common.WaitFor("addtogallery_complete", processBA, this, null);
return;

case 1:
this.state = -1;
// Hands main the error flag and the full path built from folder and file name as a queued call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,starter.mostCurrent._main.getObject(),"Finish_Download",_error,anywheresoftware.b4a.keywords.Common.File.Combine(_folder,_filename));
 if (true) break;
            }
        }
    }
}
public static void  _addtogallery_complete() throws Exception{
}
// Shifts every character code up by 12.
public static String  _encryptidads(String _stringinput) throws Exception{
double _i = 0;
String _outputstring = "";
_i = 0;
_outputstring = "";
{
final int step3 = 1;
final int limit3 = _stringinput.length();
for (_i = 1 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = 0 + _i + step3 ) {
_outputstring = _outputstring+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_stringinput,(int) (_i),1)))+12));
 }
};
if (true) return _outputstring;
return "";
}
// Reads this module's static processBA field through reflection.
public static anywheresoftware.b4j.object.JavaObject  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Class.toString yields "class " followed by the name, so substring(6) leaves the fully qualified
// class name for InitializeStatic.
_jo.InitializeStatic(BA.ObjectToString(starter.getObject()).substring(6));
return _jo.GetFieldJO("processBA");
}
public static anywheresoftware.b4j.object.JavaObject  _getcontext() throws Exception{
// Reads the context field of processBA, reusing _getba's reflection path.
if (true) return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _getba().GetField("context"));
return null;
}
public static String  _localstring(String _stringtoconvert) throws Exception{
try {
// Falls back to the untranslated input when localizing or capitalizing throws.
if (true) return _capitalize(_loc._localize(_stringtoconvert));
return "";
}
catch (Exception e) {
			starter.processBA.setLastException(e);
if (true) return _stringtoconvert;
}
return "";
}
public static String  _mid(String _s,int _start,int _length) throws Exception{
// 1-based start: _mid("hello",2,3) is substring(1,4), giving "ell".
if (true) return _s.substring(_start-1,_start+_length-1);
return "";
}
public static String  _on_process(long _downloaded,long _total) throws Exception{
// Progress goes out only while main is not paused; casting to double keeps the fraction, so 512 of
// 2048 bytes gives 25.0.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,starter.mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,starter.mostCurrent._main.getObject(),"OnProcess_Download",((double)_downloaded/_total)*100);
 };
return "";
}
public static String  _process_globals() throws Exception{
_myfile = new fileutils();
_toformat = "";
_mapheaderupload = new Map();
_current_csrf_token = "";
_xui = new B4XViewWrapper.XUI();
_download_file = new downloader_class();
_provider = new fileprovider();
_folder_save = "Pinterest-Downloader";
_loc = new localizator();
return "";
}
/**
 * Downloads each map's url in list order, one at a time, into the internal directory under the
 * file name utils derives from that URL.
 */
public static class ResumableSub_Story_Download extends BA.ResumableSub {
public ResumableSub_Story_Download(com.solsarex.pinterest.video.downloader.starter parent,anywheresoftware.b4a.objects.collections.List _listsetai) {
this.parent = parent;
this._listsetai = _listsetai;
}
com.solsarex.pinterest.video.downloader.starter parent;
anywheresoftware.b4a.objects.collections.List _listsetai;
int _i = 0;
int limit = 0;
int step = 0;
anywheresoftware.b4a.objects.collections.Map _mapmediatai = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // State 1 sets up indexes 0..size-1, 5 tests the bound, 3 starts a download and waits on
        // its wrapper's complete event, 7 reports progress, 6 increments and 4 signals the end; an
        // empty list gives limit -1 and goes straight to 4.
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("211927553","Nghien cuu tai ngam luo di",0);
 if (true) break;

case 1:
this.state = 4;
step = 1;
limit = _listsetai.getSize()-1;
_i = 0 ;
this.state = 5;
if (true) break;

case 5:
this.state = 4;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
_i = 0 + _i + step ;
if (true) break;

case 3:
this.state = 6;
_mapmediatai = new anywheresoftware.b4a.objects.collections.Map();
_mapmediatai.Initialize();
_mapmediatai = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listsetai.Get(_i)));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _downloadandsave(BA.ObjectToString(_mapmediatai.Get("url")),anywheresoftware.b4a.keywords.Common.File.getDirInternal(),starter.mostCurrent._utils._getfilename(processBA,BA.ObjectToString(_mapmediatai.Get("url")))));
this.state = 7;
return;
case 7:
this.state = 6;
_success = (Boolean) result[0];
;
// Reports the zero-based index just finished with the list size, so the first item reports 0 of n.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,starter.mostCurrent._main.getObject(),"Update_Story_Download",_i,_listsetai.getSize());
anywheresoftware.b4a.keywords.Common.LogImpl("211927560","da tai xong "+BA.NumberToString(_i),0);
 if (true) break;

case 4:
this.state = -1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,starter.mostCurrent._main.getObject(),"Finish_StoryDownload");
anywheresoftware.b4a.keywords.Common.LogImpl("211927566","Da hoan tat story",0);
 if (true) break;
            }
        }
    }
}
public static void  _story_download(anywheresoftware.b4a.objects.collections.List _listsetai) throws Exception{
ResumableSub_Story_Download rsub = new ResumableSub_Story_Download(null,_listsetai);
rsub.resume(processBA, null);
}
public static String  _service_create() throws Exception{
_myfile._initialize(processBA);
_loc._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"localstrings.db");
_mapheaderupload.Initialize();
// Replaces the map initialized above with one holding a user-agent and a referer header.
_mapheaderupload = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/102.0.0.0 Safari/537.36","referer","https://www.google.com/"});
// Runs after the file utils and localizer; the downloader receives the process context and BA,
// both read through reflection.
_download_file._initialize(processBA,_getcontext(),_getba());
_provider._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves automatic foreground mode on each start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
}
