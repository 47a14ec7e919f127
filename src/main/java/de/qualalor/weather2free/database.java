/*
 * Stores cities and downloaded forecast rows in a local SQLite file and turns them back into the
 * current-condition, quarter-day, day/night and hourly records the app displays. _initialize opens
 * the file and runs the schema steps up to _mdbversion, so it must run before any query, and all
 * reads and writes go through the one _msql connection. The save methods write city, header, point
 * and range rows, and the delete methods prune them by age, distance or city. A full forecast is
 * read through chained resumable subs: GetWeatherData waits for the header, then the current
 * condition, then the quarter-day list, then the day/night summary built from that list, then the
 * hourly list. Each of those runs its query with ExecQueryAsync and resumes on sql_querycomplete,
 * splicing in SQL fragments from the Create...Stmt helpers. Forecast timestamps are compared as
 * Unix seconds in SQL and multiplied by 1000 into ticks when read.
 */
package de.qualalor.weather2free;

import android.database.Cursor;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.statemanager.statemanager;
import anywheresoftware.b4a.sql.SQL;

import de.qualalor.locale.AHDateTime;
import de.qualalor.locale.AHTimezone;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A class instance: _initialize must be called once before any other method, because it creates
 * the BA context and opens _msql.
 */
public class database extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance fills it by reflection and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA only on the first call, then always runs _class_globals, which
     * resets every field to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.qualalor.weather2free.database");
            // Only the first instance of the class pays for the reflection scan; later instances
            // pass the cached table into the BA constructor above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked directly by reflection; otherwise it is raised
        // as the class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", database.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
/**
 * Target schema version; _initialize applies upgrade steps until the stored version reaches this
 * value (3).
 */
public int _mdbversion = 0;
/**
 * The single connection every query, write and upgrade step uses; it is replaced by a fresh,
 * unopened SQL object whenever _class_globals runs.
 */
public SQL _msql = null;
/**
 * Set to True by _initialize once the file is open and upgraded.
 */
public boolean _isdatabaseinitialized = false;
/**
 * Radius in meters beyond which _deleteoutofrangedata removes a forecast row (100000 m = 100 km).
 */
public int _distance_out_of_range_meters = 0;
public statemanager _statemanager = null;
public main _main = null;
public starter _starter = null;
public c _c = null;
public locationlist _locationlist = null;
public util _util = null;
public about _about = null;
public weatherupdater _weatherupdater = null;
public dbutils _dbutils = null;
public locsvc _locsvc = null;
public iconsets _iconsets = null;
public settings _settings = null;
public storage _storage = null;
public uiutils _uiutils = null;
public widget4x1 _widget4x1 = null;
public widgetex _widgetex = null;
public xmlviewex _xmlviewex = null;
public httputils2service _httputils2service = null;
/**
 * Starts a transaction on _msql; pair it with _transactionsuccessful and then _endtransaction, as
 * _deletecity does, or the changes are rolled back at the end.
 */
public String  _begintransaction() throws Exception{
util._fkt(getActivityBA(),"Database.BeginTransaction");
_msql.BeginTransaction();
return "";
}
/**
 * Resets the fields to their defaults; innerInitialize runs this on every _initialize call, so
 * _isdatabaseinitialized is False again each time and _msql is a new, unopened object.
 */
public String  _class_globals() throws Exception{
_mdbversion = (int) (3);
_msql = new SQL();
_isdatabaseinitialized = __c.False;
_distance_out_of_range_meters = (int) (100000);
return "";
}
/**
 * Compacts the file with VACUUM, then refreshes the query planner statistics with ANALYZE. SQLite
 * refuses VACUUM inside an open transaction, so this must not run between _begintransaction and
 * _endtransaction.
 */
public String  _cleanup() throws Exception{
util._fkt(getActivityBA(),"Database.Cleanup");
_msql.ExecNonQuery("VACUUM");
util._vb(getActivityBA(),"Vacuum done");
_msql.ExecNonQuery("ANALYZE");
util._vb(getActivityBA(),"Analyze done");
return "";
}
/**
 * Builds a SQLite date() expression giving the calendar day of a Unix-seconds column after moving
 * it into the time zone and shifting it by half the interval. Example: ("ValidFrom", "localtime",
 * False, 6) gives " date(ValidFrom, 'unixepoch', 'localtime', '+3 hours') ", so a range starting
 * 22:00 local counts for the next day; with _inverse True the shift is '-3 hours', so a range
 * starting 02:00 counts for the previous day.
 */
public String  _createlogicaldatestmt(String _fldname,String _timezone,boolean _inverse,int _interval) throws Exception{
String _tzstmt = "";
int _delta = 0;
String _deltastmt = "";
// "localtime" is passed as the SQLite modifier itself; any other value is treated as an hour
// offset, e.g. "2" becomes '2 hours'.
if ((_timezone).equals("localtime")) { 
_tzstmt = "'localtime'";
 }else {
_tzstmt = "'"+_timezone+" hours'";
 };
// Half the interval rounded down, so an interval of 1 gives 0 and the date is not shifted, and an
// interval of 12 gives 6.
_delta = (int) Common.Floor(_interval/(double)2);
if (_inverse) { 
_deltastmt = "'-"+BA.NumberToString(_delta)+" hours'";
 }else {
_deltastmt = "'+"+BA.NumberToString(_delta)+" hours'";
 };
return " date("+_fldname+", 'unixepoch', "+_tzstmt+", "+_deltastmt+") ";
}
/**
 * Builds a SQLite CASE expression that maps the hour of a Unix-seconds column, moved into the time
 * zone and shifted back by half the interval, to one of four six-hour bands 0 to 3. Example with
 * interval 6: a range starting 09:00 local is shifted to 06:00 and falls in band 1, one starting
 * 08:00 is shifted to 05:00 and falls in band 0. With interval 1 the shift is zero, so hours 00-05
 * give 0, 06-11 give 1, 12-17 give 2 and 18-23 give 3.
 */
public String  _createperiodstmt(String _fldname,String _timezone,int _interval) throws Exception{
StringBuilderWrapper _stmt = null;
String _tzstmt = "";
String _delta = "";
_stmt = new StringBuilderWrapper();
_tzstmt = "";
_delta = "";
if ((_timezone).equals("localtime")) { 
_tzstmt = "'localtime'";
 }else {
_tzstmt = "'"+_timezone+" hours'";
 };
// The shift is always backwards here, unlike _createlogicaldatestmt where _inverse chooses the
// sign.
_delta = "'-"+BA.NumberToString(Common.Floor(_interval/(double)2))+" hours'";
_stmt.Initialize();
_stmt.Append(" Case strftime('%H', "+_fldname+", 'unixepoch', "+_tzstmt+", "+_delta+") ");
// Any hour outside '00' to '23' matches no branch, and the CASE then yields NULL.
_stmt.Append("when '00' then 0 ");
_stmt.Append("when '01' then 0 ");
_stmt.Append("when '02' then 0 ");
_stmt.Append("when '03' then 0 ");
_stmt.Append("when '04' then 0 ");
_stmt.Append("when '05' then 0 ");
_stmt.Append("when '06' then 1 ");
_stmt.Append("when '07' then 1 ");
_stmt.Append("when '08' then 1 ");
_stmt.Append("when '09' then 1 ");
_stmt.Append("when '10' then 1 ");
_stmt.Append("when '11' then 1 ");
_stmt.Append("when '12' then 2 ");
_stmt.Append("when '13' then 2 ");
_stmt.Append("when '14' then 2 ");
_stmt.Append("when '15' then 2 ");
_stmt.Append("when '16' then 2 ");
_stmt.Append("when '17' then 2 ");
_stmt.Append("when '18' then 3 ");
_stmt.Append("when '19' then 3 ");
_stmt.Append("when '20' then 3 ");
_stmt.Append("when '21' then 3 ");
_stmt.Append("when '22' then 3 ");
_stmt.Append("when '23' then 3 ");
_stmt.Append("End ");
return _stmt.ToString();
}
/**
 * Builds a CASE expression that scores the local start hour of a range; GetQuarterDayData sorts by
 * it descending within a period and keeps only the first row. The scores repeat every six hours:
 * an hour h with h mod 6 equal to 0 scores 10, then 1 scores 9, 5 scores 8, 2 scores 7, 4 scores 6
 * and 3 scores 5. Example: ranges starting 06:00 and 09:00 in the same period score 10 and 5, so
 * the 06:00 range is kept.
 */
public String  _createscorestmt(String _timezone) throws Exception{
StringBuilderWrapper _stmt = null;
String _tzstmt = "";
_stmt = new StringBuilderWrapper();
_tzstmt = "";
if ((_timezone).equals("localtime")) { 
_tzstmt = "'localtime'";
 }else {
_tzstmt = "'"+_timezone+" hours'";
 };
_stmt.Initialize();
// The column name validfrom is fixed here, unlike the other helpers, which take the field name as
// a parameter.
_stmt.Append(" Case strftime('%H', validfrom, 'unixepoch', "+_tzstmt+") ");
_stmt.Append("when '00' then 10 ");
_stmt.Append("when '01' then 9 ");
_stmt.Append("when '02' then 7 ");
_stmt.Append("when '03' then 5 ");
_stmt.Append("when '04' then 6 ");
_stmt.Append("when '05' then 8 ");
_stmt.Append("when '06' then 10 ");
_stmt.Append("when '07' then 9 ");
_stmt.Append("when '08' then 7 ");
_stmt.Append("when '09' then 5 ");
_stmt.Append("when '10' then 6 ");
_stmt.Append("when '11' then 8 ");
_stmt.Append("when '12' then 10 ");
_stmt.Append("when '13' then 9 ");
_stmt.Append("when '14' then 7 ");
_stmt.Append("when '15' then 5 ");
_stmt.Append("when '16' then 6 ");
_stmt.Append("when '17' then 8 ");
_stmt.Append("when '18' then 10 ");
_stmt.Append("when '19' then 9 ");
_stmt.Append("when '20' then 7 ");
_stmt.Append("when '21' then 5 ");
_stmt.Append("when '22' then 6 ");
_stmt.Append("when '23' then 8 ");
// An hour that matches no branch scores 0 and sorts last.
_stmt.Append("Else 0 End ");
return _stmt.ToString();
}
/**
 * Removes a city and all its forecast rows inside one transaction, so either all four deletes are
 * kept or none are.
 */
public String  _deletecity(long _pcityid) throws Exception{
_begintransaction();
_msql.ExecNonQuery2("DELETE FROM Cities WHERE id = ?",Common.ArrayToList(new long[]{_pcityid}));
_msql.ExecNonQuery2("DELETE FROM YRPointData WHERE CityId = ?",Common.ArrayToList(new long[]{_pcityid}));
_msql.ExecNonQuery2("DELETE FROM YRRangeData WHERE CityId = ?",Common.ArrayToList(new long[]{_pcityid}));
_msql.ExecNonQuery2("DELETE FROM YRHeadData WHERE CityId = ?",Common.ArrayToList(new long[]{_pcityid}));
// TransactionSuccessful must come before EndTransaction; ending without it rolls all four deletes
// back.
_transactionsuccessful();
_endtransaction();
return "";
}
public String  _deleteobsoletedata() throws Exception{
util._fkt(getActivityBA(),"Database.DeleteObsoleteData");
// The cutoff is three days before now, converted from milliseconds to seconds to match the stored
// columns. Example: now = 1,700,000,000,000 ms gives a cutoff of 1,699,740,800 s, and every range
// ending before that second is removed.
_msql.ExecNonQuery2("DELETE FROM YRRangeData where ValidTo < ?",Common.ArrayToList(new String[]{BA.NumberToString(DateTime.Add(DateTime.getNow(),0,0,-3)/(double)1000)}));
// Point rows use their single ValidAt instant against the same three-day cutoff.
_msql.ExecNonQuery2("DELETE FROM YRPointData where ValidAt < ?",Common.ArrayToList(new String[]{BA.NumberToString(DateTime.Add(DateTime.getNow(),0,0,-3)/(double)1000)}));
return "";
}
/**
 * Deletes forecast rows of the location-based city whose stored coordinates lie more than
 * _distance_out_of_range_meters from that city's current coordinates, e.g. rows downloaded for a
 * previous position 150 km away.
 */
public String  _deleteoutofrangedata() throws Exception{
storage._city _mycity = null;
SQL.CursorWrapper _cur = null;
LocationWrapper _currentlocation = null;
LocationWrapper _dataloc = null;
Map _rec = null;
int _i = 0;
util._fkt(getActivityBA(),"Database.DeleteOutOfRangeData");
// With no location-based city row the method does nothing.
_mycity = _getcurrentlocation();
if (_mycity != null) { 
_cur = new SQL.CursorWrapper();
_currentlocation = new LocationWrapper();
_dataloc = new LocationWrapper();
_currentlocation.Initialize();
_currentlocation.setLatitude(_mycity.Latitude);
_currentlocation.setLongitude(_mycity.Longitude);
_dataloc.Initialize();
// The query returns every range row of the city, and each row's own Latitude/Longitude is measured
// against the city.
_cur.setObject((Cursor)(_msql.ExecQuery2("SELECT * FROM YRRangeData where CityId = ?",new String[]{BA.NumberToString(_mycity.Id)})));
{
// The row count is read once before the loop, so the deletes inside it do not change the bounds.
final int limit = _cur.getRowCount()-1;
for (_i = 0 ; _i <= limit; _i++) {
_cur.setPosition(_i);
_dataloc.setLatitude(_cur.GetDouble("Latitude"));
_dataloc.setLongitude(_cur.GetDouble("Longitude"));
// DistanceTo gives meters between the two positions; a row exactly 100000 m away is kept, because
// only a larger distance deletes.
if (_currentlocation.DistanceTo((android.location.Location)(_dataloc.getObject()))>_distance_out_of_range_meters) { 
util._vb(getActivityBA(),"Distance: "+BA.NumberToString(_currentlocation.DistanceTo((android.location.Location)(_dataloc.getObject()))));
_rec = new Map();
_rec.Initialize();
_rec.Put((Object)("CityId"),(Object)(_mycity.Id));
_rec.Put((Object)("ValidFrom"),(Object)(_cur.GetLong("ValidFrom")));
_rec.Put((Object)("ValidTo"),(Object)(_cur.GetLong("ValidTo")));
// The delete is keyed by CityId, ValidFrom and ValidTo, so every row with the same three values
// goes with it.
dbutils._deleterecord(getActivityBA(),_msql,"YRRangeData",_rec);
 };
 }
};
// The same cursor wrapper is reused for the point rows, so it must be closed first.
_cur.Close();
_cur.setObject((Cursor)(_msql.ExecQuery2("SELECT * FROM YRPointData where CityId = ?",new String[]{BA.NumberToString(_mycity.Id)})));
{
final int limit = _cur.getRowCount()-1;
for (_i = 0 ; _i <= limit; _i++) {
_cur.setPosition(_i);
_dataloc.setLatitude(_cur.GetDouble("Latitude"));
_dataloc.setLongitude(_cur.GetDouble("Longitude"));
if (_currentlocation.DistanceTo((android.location.Location)(_dataloc.getObject()))>_distance_out_of_range_meters) { 
util._vb(getActivityBA(),"Distance: "+BA.NumberToString(_currentlocation.DistanceTo((android.location.Location)(_dataloc.getObject()))));
_rec = new Map();
_rec.Initialize();
_rec.Put((Object)("CityId"),(Object)(_mycity.Id));
// Point rows are keyed by CityId and ValidAt alone.
_rec.Put((Object)("ValidAt"),(Object)(_cur.GetLong("ValidAt")));
dbutils._deleterecord(getActivityBA(),_msql,"YRPointData",_rec);
 };
 }
};
_cur.Close();
 };
return "";
}
/**
 * Commits the transaction if _transactionsuccessful was called since _begintransaction, otherwise
 * rolls it back.
 */
public String  _endtransaction() throws Exception{
util._fkt(getActivityBA(),"Database.EndTransaction");
_msql.EndTransaction();
return "";
}
/**
 * Reads one city row by id into a storage._city; returns null when no row has that id.
 */
public storage._city  _getcity(long _pcityid) throws Exception{
SQL.CursorWrapper _cur = null;
storage._city _ret = null;
_cur = new SQL.CursorWrapper();
_ret = new storage._city();
_cur.setObject((Cursor)(_msql.ExecQuery2("select * from cities where id = ?",new String[]{BA.NumberToString(_pcityid)})));
// Positioning on row 0 happens before the row count is checked; the fields are read only when at
// least one row exists.
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0) { 
_ret.Initialize();
_ret.Id = _cur.GetLong("Id");
_ret.GeoNameId = _cur.GetString("GeoNameId");
_ret.Name = _cur.GetString("Name");
// The stored name "Current location" is passed through util._gettext, so that one row shows a
// translated name while every other name is returned as stored.
if ((_ret.Name).equals("Current location")) { 
_ret.Name = util._gettext(getActivityBA(),_ret.Name);
 };
_ret.DisplayName = _cur.GetString("DisplayName");
_ret.CountryName = _cur.GetString("CountryName");
_ret.Latitude = _cur.GetDouble("Latitude");
_ret.Longitude = _cur.GetDouble("Longitude");
_ret.Altitude = (int) (_cur.GetInt("Altitude"));
_ret.TimeZone = _cur.GetString("TimeZone");
// The stored integer is used as an index into util._i2b, so the column is expected to hold a value
// the array covers, such as 0 or 1.
_ret.LocationBased = util._i2b[_cur.GetInt("LocationBased")];
_ret.LastUpdate = _cur.GetLong("LastUpdate");
_ret.AutoUpdate = util._i2b[_cur.GetInt("AutoUpdate")];
_ret.UpdateInterval = _cur.GetLong("UpdateInterval");
_ret.Enabled = util._i2b[_cur.GetInt("Enabled")];
_cur.Close();
 }else {
_cur.Close();
// Returning null lets callers such as GetWeatherData detect a city that no longer exists.
_ret = (storage._city) (Common.Null);
 };
return _ret;
}
/**
 * Returns every enabled city, keyed by Id, optionally leaving out the location-based row; cities
 * are put into the map location-based first, then by DisplayName.
 */
public Map  _getcitymap(boolean _includelocationbased) throws Exception{
int _i = 0;
SQL.CursorWrapper _cur = null;
storage._city _myrecord = null;
Map _ret = null;
_i = 0;
_cur = new SQL.CursorWrapper();
_ret = new Map();
// The enabled flag is bound as the string "1" and compared with the integer column.
if (_includelocationbased) { 
_cur.setObject((Cursor)(_msql.ExecQuery2("select * from cities where enabled = ? order by Locationbased desc, DisplayName",new String[]{"1"})));
 }else {
_cur.setObject((Cursor)(_msql.ExecQuery2("select * from cities where enabled = ? and LocationBased = 0 order by Locationbased desc, DisplayName",new String[]{"1"})));
 };
_ret.Initialize();
// With no rows the map stays initialized but empty, so callers get an empty map rather than null.
if (_cur.getRowCount()==0) { 
util._vb(getActivityBA(),"No records found.");
_cur.Close();
 }else {
{
final int limit = _cur.getRowCount()-1;
for (_i = 0 ; _i <= limit; _i++) {
_myrecord = new storage._city();
_myrecord.Initialize();
_cur.setPosition(_i);
// The Id is read with GetInt and widened to long, while the single-city readers use GetLong.
_myrecord.Id = (long) (_cur.GetInt("Id"));
_myrecord.GeoNameId = _cur.GetString("GeoNameId");
_myrecord.Name = _cur.GetString("Name");
if ((_myrecord.Name).equals("Current location")) { 
_myrecord.Name = util._gettext(getActivityBA(),_myrecord.Name);
 };
_myrecord.DisplayName = _cur.GetString("DisplayName");
_myrecord.CountryName = _cur.GetString("CountryName");
_myrecord.Latitude = _cur.GetDouble("Latitude");
_myrecord.Longitude = _cur.GetDouble("Longitude");
_myrecord.Altitude = (int) (_cur.GetInt("Altitude"));
_myrecord.TimeZone = _cur.GetString("TimeZone");
_myrecord.LocationBased = util._i2b[_cur.GetInt("LocationBased")];
_myrecord.LastUpdate = _cur.GetLong("LastUpdate");
_myrecord.AutoUpdate = util._i2b[_cur.GetInt("AutoUpdate")];
_myrecord.UpdateInterval = _cur.GetLong("UpdateInterval");
_myrecord.Enabled = util._i2b[_cur.GetInt("Enabled")];
// The map key is the long Id, so a lookup must use a long of the same value.
_ret.Put((Object)(_myrecord.Id),(Object)(_myrecord));
 }
};
_cur.Close();
 };
return _ret;
}
/**
 * Starts the GetCurrentCondition state machine and returns its wrapper at once; callers Wait For
 * its "complete" event, which delivers a storage._wdcurrentcondition or null.
 */
public Common.ResumableSubWrapper  _getcurrentcondition(storage._city _pcity,storage._yrheaddata _phead) throws Exception{
// The first resume call runs state 0 synchronously up to the first Wait For, where it returns
// until the query completes.
ResumableSub_GetCurrentCondition rsub = new ResumableSub_GetCurrentCondition(this,_pcity,_phead);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for the current condition: case numbers are resume points, "state" holds the next
 * one, and each return suspends until BA calls resume again with the event's result.
 */
public static class ResumableSub_GetCurrentCondition extends BA.ResumableSub {
public ResumableSub_GetCurrentCondition(database parent,storage._city _pcity,storage._yrheaddata _phead) {
this.parent = parent;
this._pcity = _pcity;
this._phead = _phead;
}
database parent;
storage._city _pcity;
storage._yrheaddata _phead;

/**
 * _ret is the condition that is returned; _ret2 holds the second row only for interpolation.
 */
storage._wdcurrentcondition _ret = null;
storage._wdcurrentcondition _ret2 = null;
StringBuilderWrapper _stmt1 = null;
AHDateTime _dt = null;
AHTimezone _tz = null;
Object _senderfilter = null;
boolean _success = false;
SQL.ResultSetWrapper _cur = null;
storage._wdvalues _values = null;
storage._wdvalues _values2 = null;
storage._wdwind _wind = null;
storage._wdwind _wind2 = null;
long _localtime = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop runs steps until a case returns; a case that only sets state and breaks jumps to
    // that step.
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
util._fkt(parent.getActivityBA(),"Database.GetCurrentCondition: "+BA.NumberToString(_pcity.Id));
_ret = new storage._wdcurrentcondition();
_ret2 = new storage._wdcurrentcondition();
_stmt1 = new StringBuilderWrapper();
_dt = new AHDateTime();
_tz = new AHTimezone();
// The city's time zone gives the offset used to move "now" into city time in the query below.
_tz.Initialize2(_pcity.TimeZone);
_dt.Initialize();
_stmt1.Initialize();
// Point and range rows are joined on the point instant equal to the range start, so each row
// carries both instant values (temperature, wind, clouds) and range values (precipitation,
// symbol).
_stmt1.Append("SELECT Interval, ValidAt, ValidFrom, ValidTo, p.Latitude, p.Longitude, p.Altitude, TempValue, HumidityValue, PressureValue, Cloudiness, LowClouds, MediumClouds, HighClouds, Fog, PrecipValue, PrecipMaxValue, PrecipMinValue, TempMinValue, TempMaxValue, DewpointTempValue, Symbol, SymbolText, WindDirDeg, WindDirName, WindSpeedBeaufort, WindSpeedValue");
// The period is computed with interval 1, so it is the plain local-hour band 0-3 of ValidFrom.
_stmt1.Append(", "+parent._createperiodstmt("ValidFrom","localtime",(int) (1))+" As Period ");
_stmt1.Append(" from YrPointData p, YrRangeData r");
// Keeps ranges that contain now or start after it. "Now" is shifted by the city's UTC offset in
// hours: an offset of 7,200,000 ms divided by TicksPerHour gives '2 hours'.
_stmt1.Append(" where p.CityId = ? AND r.CityId = p.CityId AND (strftime('%s','now', 'utc', '"+BA.NumberToString((_tz.GetOffset(DateTime.getNow()))/(double)DateTime.TicksPerHour)+" hours') BETWEEN r.ValidFrom AND r.ValidTo OR strftime('%s','now', 'utc', '"+BA.NumberToString((_tz.GetOffset(DateTime.getNow()))/(double)DateTime.TicksPerHour)+" hours') < r.ValidFrom) AND p.ValidAt = r.ValidFrom");
// Shortest interval first and then earliest start, so row 0 is the current or next finest-grained
// range and row 1 is the one after it; LIMIT 2 keeps only those two.
_stmt1.Append(" order by r.Interval, p.ValidAt, r.ValidFrom LIMIT 2");
util._vb(parent.getActivityBA(),_stmt1.ToString());
// The query runs off the calling thread; the returned sender object is matched by the Wait For
// below so only this query's completion resumes the sub.
_senderfilter = parent._msql.ExecQueryAsync(ba,"SQL",_stmt1.ToString(),Common.ArrayToList(new String[]{BA.NumberToString(_pcity.Id)}));
// Execution resumes in case 30 with result[0] = success flag and result[1] = result set.
Common.WaitFor("sql_querycomplete", ba, this, _senderfilter);
this.state = 30;
return;

case 30:
this.state = 1;
// On failure the result set is still taken, and case 28 logs the last exception and returns null.
_success = (Boolean) result[0];
_cur = (SQL.ResultSetWrapper) result[1];
util._vb(parent.getActivityBA(),"Statement executed");
_ret.Initialize();
_values = new storage._wdvalues();
_values2 = new storage._wdvalues();
_values.Initialize();
_wind = new storage._wdwind();
_wind2 = new storage._wdwind();
_wind.Initialize();
_ret.Values = _values;
_ret.Values.Wind = _wind;
_localtime = 0L;
// Now converted into the city's time zone; it is compared with ValidFrom for interpolation and
// with sunrise/sunset for day or night.
_localtime = util._adjusttimestamptz(parent.getActivityBA(),DateTime.getNow(),_pcity.TimeZone);
break;

case 1:
this.state = 29;
if (_success) { 
this.state = 3;
}else {
this.state = 28;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 26;
// No row for this city means no current condition, and case 25 returns null.
if (_cur.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 25;
}
break;

case 6:
this.state = 7;
_cur.setPosition((int) (0));
_ret.Altitude = (int) (_cur.GetInt("Altitude"));
_ret.Interval = (int) (_cur.GetInt("Interval"));
_ret.Latitude = _cur.GetDouble("Latitude");
_ret.Longitude = _cur.GetDouble("Longitude");
// Stored seconds become milliseconds so they can be formatted and compared with DateTime ticks.
_ret.ValidAt = _cur.GetLong("ValidAt")*1000L;
_ret.ValidFrom = _cur.GetLong("ValidFrom")*1000L;
_ret.ValidTo = _cur.GetLong("ValidTo")*1000L;
_dt.setPattern("yyyy-MM-dd");
// The logical day is the ValidAt date formatted as yyyy-MM-dd.
_ret.LogicalDay = _dt.Format(_ret.ValidAt);
// Sunrise and sunset are computed for the row's date at the city's coordinates and time zone.
_ret.Sunrise = util._getsunrise(parent.getActivityBA(),_ret.ValidAt,_pcity.Latitude,_pcity.Longitude,_pcity.TimeZone);
_ret.Sunset = util._getsunset(parent.getActivityBA(),_ret.ValidAt,_pcity.Latitude,_pcity.Longitude,_pcity.TimeZone);
break;

case 7:
this.state = 12;
// Day means the local hour lies between the sunrise hour and the sunset hour inclusive, compared
// as whole hours. Example: sunrise 06:40 and sunset 20:10 make 20:55 day (hour 20) and 21:05 night
// (hour 21).
if ((DateTime.GetHour(_localtime)>=DateTime.GetHour(_ret.Sunrise)) && (DateTime.GetHour(_localtime)<=DateTime.GetHour(_ret.Sunset))) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
_ret.isDay = Common.True;
break;

case 11:
this.state = 12;
_ret.isDay = Common.False;
break;

case 12:
this.state = 13;
// A new CursorWrapper is wrapped around the same cursor, so it reads the current row, row 0;
// _values and _wind are already attached to _ret and are filled in place.
parent._getvaluesfromcursor((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (Cursor) _cur.getObject()),_phead,_values,_wind,_ret.isDay);
break;

case 13:
this.state = 16;
if (!_ret.isDay) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
// Night symbols are the day symbol plus 100, so 3 becomes 103.
_ret.Values.Symbol = (int) (_ret.Values.Symbol+100);
break;

case 16:
this.state = 23;
// Interpolation needs a following row; with only one row the first row's values stand.
if (_cur.getRowCount()>=2) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
// Only once city time has passed the first range's start is there a point to interpolate toward
// the second row.
if (_localtime>_ret.ValidFrom) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
util._vb(parent.getActivityBA(),"Interpolate Values");
// Moves to row 1; the second row is read with the first row's day/night flag.
_cur.setPosition((int) (1));
_ret2.Initialize();
_values2.Initialize();
_wind2.Initialize();
_ret2.Values = _values2;
_ret2.Values.Wind = _wind2;
_ret2.ValidAt = _cur.GetLong("ValidAt")*1000L;
_ret2.ValidFrom = _cur.GetLong("ValidFrom")*1000L;
_ret2.ValidTo = _cur.GetLong("ValidTo")*1000L;
parent._getvaluesfromcursor((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (Cursor) _cur.getObject()),_phead,_values2,_wind2,_ret.isDay);
// Example: row 0 starts 12:00 at 10 degrees, row 1 starts 13:00 at 14 degrees; at 12:15 city time
// the interpolated temperature is 10 + 4 × 0.25 = 11.
_ret.Values.TempValue = parent._interpolate(_ret.ValidFrom,_ret2.ValidFrom,_localtime,_ret.Values.TempValue,_ret2.Values.TempValue);
_ret.Values.HumidityValue = parent._interpolate(_ret.ValidFrom,_ret2.ValidFrom,_localtime,_ret.Values.HumidityValue,_ret2.Values.HumidityValue);
_ret.Values.PressureValue = parent._interpolate(_ret.ValidFrom,_ret2.ValidFrom,_localtime,_ret.Values.PressureValue,_ret2.Values.PressureValue);
_ret.Values.Wind.WindSpeedValue = parent._interpolate(_ret.ValidFrom,_ret2.ValidFrom,_localtime,_ret.Values.Wind.WindSpeedValue,_ret2.Values.Wind.WindSpeedValue);
// FeelsLike is recomputed from the interpolated values: temperature and wind speed are first
// converted back to their source units with _getsrcvalue, and wind goes in as km/h.
_ret.Values.FeelsLike = util._getvalue(parent.getActivityBA(),util._getfeelsliketemp(parent.getActivityBA(),parent._getsrcvalue(_ret.Values.TempValue,_phead.TempUnit),parent._getsrcvalue(_ret.Values.Wind.WindSpeedValue,"mps")*3.6,BA.NumberToString(_ret.Values.HumidityValue)),_phead.TempUnit);
_ret.Values.Wind.WindDirDeg = parent._interpolate(_ret.ValidFrom,_ret2.ValidFrom,_localtime,_ret.Values.Wind.WindDirDeg,_ret2.Values.Wind.WindDirDeg);
// The compass name is derived from the interpolated degrees, so it matches the new direction
// value.
_ret.Values.Wind.WindDirName = util._degreetocompass(parent.getActivityBA(),_ret.Values.Wind.WindDirDeg);
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 26;
break;

case 25:
this.state = 26;
util._warn(parent.getActivityBA(),"No current condition found");
// A successful query with no matching rows returns null, which GetWeatherData treats as "no
// current condition".
_ret = (storage._wdcurrentcondition) (Common.Null);
break;

case 26:
this.state = 29;
break;

case 28:
this.state = 29;
// The error text comes from the last exception recorded by the runtime, not from the query result.
util._error(parent.getActivityBA(),BA.ObjectToString(Common.LastException(parent.getActivityBA())));
_ret = (storage._wdcurrentcondition) (Common.Null);
break;

case 29:
this.state = -1;
// The result set is closed on every path that reaches this state, success or failure.
_cur.Close();
Common.ReturnFromResumableSub(this,_ret);
return;

default:
break;
        }
    }
}
}
// Event stub for Wait For; the query result is delivered to the waiting resumable sub.
public void _sql_querycomplete(boolean _success,SQL.ResultSetWrapper _cur) throws Exception{
}
/**
 * Returns the location-based city (LocationBased = 1) or null; _deleteoutofrangedata uses its
 * coordinates as the reference point.
 */
public storage._city  _getcurrentlocation() throws Exception{
SQL.CursorWrapper _cur = null;
storage._city _ret = null;
_cur = new SQL.CursorWrapper();
_ret = new storage._city();
// With more than one location-based row only the first row the cursor returns is used.
_cur.setObject((Cursor)(_msql.ExecQuery("select * from cities where LocationBased = 1")));
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0) { 
_ret.Initialize();
_ret.Id = _cur.GetLong("Id");
_ret.GeoNameId = _cur.GetString("GeoNameId");
_ret.Name = _cur.GetString("Name");
if ((_ret.Name).equals("Current location")) { 
_ret.Name = util._gettext(getActivityBA(),_ret.Name);
 };
_ret.DisplayName = _cur.GetString("DisplayName");
_ret.CountryName = _cur.GetString("CountryName");
_ret.Latitude = _cur.GetDouble("Latitude");
_ret.Longitude = _cur.GetDouble("Longitude");
_ret.Altitude = (int) (_cur.GetInt("Altitude"));
_ret.TimeZone = _cur.GetString("TimeZone");
_ret.LocationBased = util._i2b[_cur.GetInt("LocationBased")];
_ret.LastUpdate = _cur.GetLong("LastUpdate");
_ret.AutoUpdate = util._i2b[_cur.GetInt("AutoUpdate")];
_ret.UpdateInterval = _cur.GetLong("UpdateInterval");
_ret.Enabled = util._i2b[_cur.GetInt("Enabled")];
_cur.Close();
 }else {
_cur.Close();
_ret = (storage._city) (Common.Null);
 };
return _ret;
}
/**
 * Starts GetDayNightData, which folds a quarter-day list into one day/night summary per logical
 * day; the list must come from GetQuarterDayData, as GetWeatherData passes it.
 */
public Common.ResumableSubWrapper  _getdaynightdata(storage._city _pcity,List _pqdaylist) throws Exception{
ResumableSub_GetDayNightData rsub = new ResumableSub_GetDayNightData(this,_pcity,_pqdaylist);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine that walks the quarter-day list in order, closing a group each time
 * SmartLogicalDay changes.
 */
public static class ResumableSub_GetDayNightData extends BA.ResumableSub {
public ResumableSub_GetDayNightData(database parent,storage._city _pcity,List _pqdaylist) {
this.parent = parent;
this._pcity = _pcity;
this._pqdaylist = _pqdaylist;
}
database parent;
storage._city _pcity;
List _pqdaylist;

List _ret = null;
/**
 * The logical day of the previous quarter; starts empty so the first quarter always opens a group.
 */
String _oldlogicalday = "";
AHDateTime _dt = null;
storage._wddaynight _daynight = null;
/**
 * Whether the open group has received a day quarter (period 1 or 2) and a night quarter (period 0
 * or 3).
 */
boolean _hasdaypart = false;
boolean _hasnightpart = false;
int _i = 0;
storage._wdquarterday _quarterday = null;
storage._wdvalues _daypart = null;
storage._wdvalues _nightpart = null;
storage._wdwind _daywind = null;
storage._wdwind _nightwind = null;
/**
 * loopStep and loopLimit hold the for loop's bounds across suspensions, because the loop yields
 * with Sleep(0) on each pass.
 */
int loopStep;
int loopLimit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
util._fkt(parent.getActivityBA(),"Database.GetDayNightData: "+BA.NumberToString(_pcity.Id));
_ret = new List();
_oldlogicalday = "";
_dt = new AHDateTime();
_ret.Initialize();
_dt.Initialize();
// SmartLogicalDay strings have this form, so Parse turns them into the midnight of that day.
_dt.setPattern("yyyy-MM-dd");
// Created without Initialize, so the first group-change check finds nothing to close.
_daynight = new storage._wddaynight();
_hasdaypart = Common.False;
_hasnightpart = Common.False;
break;

case 1:
this.state = 28;
loopStep = 1;
// For an empty list the limit is -1, the loop body never runs, and the result is an empty list.
loopLimit = (int) (_pqdaylist.getSize()-1);
_i = (int) (0) ;
this.state = 32;
break;

case 32:
this.state = 28;
// Case 3 runs the loop body; otherwise the loop is done and state 28 handles the last group.
if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) this.state = 3;
break;

case 33:
this.state = 32;
// Case 33 advances the index and goes back to the bound check in case 32.
_i = ((int)(0 + _i + loopStep)) ;
break;

case 3:
this.state = 4;
_quarterday = new storage._wdquarterday();
// Each list entry is expected to be a storage._wdquarterday; the freshly created one is replaced
// at once.
_quarterday = (storage._wdquarterday)(_pqdaylist.Get(_i));
break;

case 4:
this.state = 17;
// Same SmartLogicalDay as the previous quarter: skip closing and opening and only merge this
// quarter (case 17).
if (!_oldlogicalday.equals(_quarterday.SmartLogicalDay)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 16;
// A group is open only after case 16 has initialized _daynight, i.e. from the second day change
// on.
if (_daynight.IsInitialized) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 15;
// The finished group is kept only when the day now starting, parsed at its midnight, is not before
// now. Example: at 10:00 on day D, a group for D-1 (from an early-morning range that the -3 hour
// shift moves back) is dropped when the D quarter arrives, because midnight of D is before 10:00;
// the D group is kept when the D+1 quarter arrives.
if (_dt.Parse(_quarterday.SmartLogicalDay)>=DateTime.getNow()) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
// The flags are copied before the group is added, since the list keeps the object itself.
_daynight.HasDayValues = _hasdaypart;
_daynight.HasNightValues = _hasnightpart;
_ret.Add((Object)(_daynight));
break;

case 14:
this.state = 15;
util._vb(parent.getActivityBA(),"Date skipped: "+_quarterday.SmartLogicalDay);
break;

case 15:
this.state = 16;
// Flags are cleared for the group that case 16 opens next.
_hasdaypart = Common.False;
_hasnightpart = Common.False;
break;

case 16:
this.state = 17;
// Opens a new group; day and night parts get their own wind objects so their values stay separate.
_daynight = new storage._wddaynight();
_daypart = new storage._wdvalues();
_nightpart = new storage._wdvalues();
_daywind = new storage._wdwind();
_nightwind = new storage._wdwind();
_daynight.Initialize();
_daypart.Initialize();
_nightpart.Initialize();
_daywind.Initialize();
_nightwind.Initialize();
_daypart.Wind = _daywind;
_nightpart.Wind = _nightwind;
_daynight.DayValues = _daypart;
_daynight.NightValues = _nightpart;
// Position, logical day and timestamp come from the first quarter of the day.
_daynight.Altitude = _quarterday.Altitude;
_daynight.Latitude = _quarterday.Latitude;
_daynight.Longitude = _quarterday.Longitude;
_daynight.LogicalDay = _quarterday.SmartLogicalDay;
// TimeStamp is midnight of the logical day; sunrise and sunset below are computed for that date.
_daynight.TimeStamp = _dt.Parse(_quarterday.SmartLogicalDay);
_daynight.Sunrise = util._getsunrise(parent.getActivityBA(),_daynight.TimeStamp,_daynight.Latitude,_daynight.Longitude,_pcity.TimeZone);
_daynight.Sunset = util._getsunset(parent.getActivityBA(),_daynight.TimeStamp,_daynight.Latitude,_daynight.Longitude,_pcity.TimeZone);
_daypart.HumidityUnit = _quarterday.Values.HumidityUnit;
_daypart.PrecipUnit = _quarterday.Values.PrecipUnit;
_daypart.PressureUnit = _quarterday.Values.PressureUnit;
_daypart.TempUnit = _quarterday.Values.TempUnit;
// Both parts start from the first quarter's temperature and feels-like, so the max and min in case
// 17 have a real starting value.
_daypart.TempValue = _quarterday.Values.TempValue;
_daypart.FeelsLike = _quarterday.Values.FeelsLike;
_nightpart.HumidityUnit = _quarterday.Values.HumidityUnit;
_nightpart.PrecipUnit = _quarterday.Values.PrecipUnit;
_nightpart.PressureUnit = _quarterday.Values.PressureUnit;
_nightpart.TempUnit = _quarterday.Values.TempUnit;
_nightpart.TempValue = _quarterday.Values.TempValue;
_nightpart.FeelsLike = _quarterday.Values.FeelsLike;
break;

case 17:
this.state = 18;
// The day part keeps the highest temperature and the night part the lowest seen so far in the
// group.
_daypart.TempValue = Common.Max(_daypart.TempValue,_quarterday.Values.TempValue);
_daypart.FeelsLike = Common.Max(_daypart.FeelsLike,_quarterday.Values.FeelsLike);
_nightpart.TempValue = Common.Min(_nightpart.TempValue,_quarterday.Values.TempValue);
_nightpart.FeelsLike = Common.Min(_nightpart.FeelsLike,_quarterday.Values.FeelsLike);
break;

case 18:
this.state = 21;
// Equal min and max mean the range has no real spread, so only the instant temperature above
// counts.
if (_quarterday.Values.TempMinValue!=_quarterday.Values.TempMaxValue) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
_daypart.TempValue = Common.Max(_daypart.TempValue,_quarterday.Values.TempMaxValue);
// The extreme is treated as Celsius here, both when converting back with _getsrcvalue and when
// converting the feels-like result with util._getvalue, unlike _getvaluesfromcursor, which uses
// the header's temperature unit.
_daypart.FeelsLike = Common.Max(_daypart.FeelsLike,util._getvalue(parent.getActivityBA(),util._getfeelsliketemp(parent.getActivityBA(),parent._getsrcvalue(_quarterday.Values.TempMaxValue,"celsius"),parent._getsrcvalue(_quarterday.Values.Wind.WindSpeedValue,"mps")*3.6,BA.NumberToString(_quarterday.Values.HumidityValue)),"celsius"));
_nightpart.TempValue = Common.Min(_nightpart.TempValue,_quarterday.Values.TempMinValue);
_nightpart.FeelsLike = Common.Min(_nightpart.FeelsLike,util._getvalue(parent.getActivityBA(),util._getfeelsliketemp(parent.getActivityBA(),parent._getsrcvalue(_quarterday.Values.TempMinValue,"celsius"),parent._getsrcvalue(_quarterday.Values.Wind.WindSpeedValue,"mps")*3.6,BA.NumberToString(_quarterday.Values.HumidityValue)),"celsius"));
break;

case 21:
this.state = 24;
// Periods 0 and 3 feed the night part, 1 and 2 the day part, matching the isDay rule in
// GetQuarterDayData.
if (_quarterday.Period==0 || _quarterday.Period==3) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
_hasnightpart = Common.True;
// Precipitation amounts add up over the night quarters.
_nightpart.PrecipMaxValue = (double) (_nightpart.PrecipMaxValue+_quarterday.Values.PrecipMaxValue);
_nightpart.PrecipMinValue = (double) (_nightpart.PrecipMinValue+_quarterday.Values.PrecipMinValue);
_nightpart.PrecipValue = (double) (_nightpart.PrecipValue+_quarterday.Values.PrecipValue);
// The remaining fields are overwritten, so the last night quarter in list order supplies clouds,
// humidity, pressure, symbol, text and wind.
_nightpart.Cloudiness = _quarterday.Values.Cloudiness;
_nightpart.Fog = _quarterday.Values.Fog;
_nightpart.HighClouds = _quarterday.Values.HighClouds;
_nightpart.HumidityValue = _quarterday.Values.HumidityValue;
_nightpart.LowClouds = _quarterday.Values.LowClouds;
_nightpart.MediumClouds = _quarterday.Values.MediumClouds;
_nightpart.PressureValue = _quarterday.Values.PressureValue;
_nightpart.Symbol = _quarterday.Values.Symbol;
_nightpart.SymbolText = _quarterday.Values.SymbolText;
_nightpart.Text = _quarterday.Values.Text;
_nightpart.Wind.WindDirDeg = _quarterday.Values.Wind.WindDirDeg;
_nightpart.Wind.WindDirName = _quarterday.Values.Wind.WindDirName;
_nightpart.Wind.WindSpeedBeaufort = _quarterday.Values.Wind.WindSpeedBeaufort;
_nightpart.Wind.WindSpeedName = _quarterday.Values.Wind.WindSpeedName;
_nightpart.Wind.WindSpeedValue = _quarterday.Values.Wind.WindSpeedValue;
_nightpart.Wind.WindSpeedUnit = _quarterday.Values.Wind.WindSpeedUnit;
break;

case 24:
this.state = 27;
// Day quarters: precipitation adds up and the last day quarter wins for the other fields, as for
// the night part.
if (_quarterday.Period==1 || _quarterday.Period==2) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
_hasdaypart = Common.True;
_daypart.PrecipMaxValue = (double) (_daypart.PrecipMaxValue+_quarterday.Values.PrecipMaxValue);
_daypart.PrecipMinValue = (double) (_daypart.PrecipMinValue+_quarterday.Values.PrecipMinValue);
_daypart.PrecipValue = (double) (_daypart.PrecipValue+_quarterday.Values.PrecipValue);
_daypart.Cloudiness = _quarterday.Values.Cloudiness;
_daypart.Fog = _quarterday.Values.Fog;
_daypart.HighClouds = _quarterday.Values.HighClouds;
_daypart.HumidityValue = _quarterday.Values.HumidityValue;
_daypart.LowClouds = _quarterday.Values.LowClouds;
_daypart.MediumClouds = _quarterday.Values.MediumClouds;
_daypart.PressureValue = _quarterday.Values.PressureValue;
_daypart.Symbol = _quarterday.Values.Symbol;
_daypart.SymbolText = _quarterday.Values.SymbolText;
_daypart.Text = _quarterday.Values.Text;
_daypart.Wind.WindDirDeg = _quarterday.Values.Wind.WindDirDeg;
_daypart.Wind.WindDirName = _quarterday.Values.Wind.WindDirName;
_daypart.Wind.WindSpeedBeaufort = _quarterday.Values.Wind.WindSpeedBeaufort;
_daypart.Wind.WindSpeedName = _quarterday.Values.Wind.WindSpeedName;
_daypart.Wind.WindSpeedValue = _quarterday.Values.Wind.WindSpeedValue;
_daypart.Wind.WindSpeedUnit = _quarterday.Values.Wind.WindSpeedUnit;
break;

case 27:
this.state = 33;
// Remembered so the next quarter can tell whether a new day has started.
_oldlogicalday = _quarterday.SmartLogicalDay;
// Sleep(0) hands control back to the message loop once per quarter and resumes in case 34.
Common.Sleep(parent.getActivityBA(),this,(int) (0));
this.state = 34;
return;

case 34:
this.state = 33;
break;

case 28:
this.state = 31;
// The last group is added whenever it received any quarter, without the date check applied in case
// 10.
if (_hasdaypart || _hasnightpart) { 
this.state = 30;
}
break;

case 30:
this.state = 31;
_daynight.HasDayValues = _hasdaypart;
_daynight.HasNightValues = _hasnightpart;
// The result is one summary per kept day, each flagged with which halves had data.
_ret.Add((Object)(_daynight));
break;

case 31:
this.state = -1;
Common.ReturnFromResumableSub(this,_ret);
return;

default:
break;
        }
    }
}
}
/**
 * Returns the enabled city with the lowest id, or null when no city is enabled.
 */
public storage._city  _getfirstcity() throws Exception{
SQL.CursorWrapper _cur = null;
storage._city _ret = null;
_cur = new SQL.CursorWrapper();
_ret = new storage._city();
// LIMIT 1 with ORDER BY id makes the choice stable across calls.
_cur.setObject((Cursor)(_msql.ExecQuery("SELECT * FROM Cities WHERE Enabled = 1 order by id limit 1")));
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0) { 
_ret.Initialize();
_ret.Id = _cur.GetLong("Id");
_ret.GeoNameId = _cur.GetString("GeoNameId");
_ret.Name = _cur.GetString("Name");
if ((_ret.Name).equals("Current location")) { 
_ret.Name = util._gettext(getActivityBA(),_ret.Name);
 };
_ret.DisplayName = _cur.GetString("DisplayName");
_ret.CountryName = _cur.GetString("CountryName");
_ret.Latitude = _cur.GetDouble("Latitude");
_ret.Longitude = _cur.GetDouble("Longitude");
_ret.Altitude = (int) (_cur.GetInt("Altitude"));
_ret.TimeZone = _cur.GetString("TimeZone");
_ret.LocationBased = util._i2b[_cur.GetInt("LocationBased")];
_ret.LastUpdate = _cur.GetLong("LastUpdate");
_ret.AutoUpdate = util._i2b[_cur.GetInt("AutoUpdate")];
_ret.UpdateInterval = _cur.GetLong("UpdateInterval");
_ret.Enabled = util._i2b[_cur.GetInt("Enabled")];
_cur.Close();
 }else {
_cur.Close();
_ret = (storage._city) (Common.Null);
 };
return _ret;
}
/**
 * Starts GetHeadData, which loads the YrHeadData row (units, position, last update) for a city id
 * given as a string; the wrapper's "complete" event delivers it or null.
 */
public Common.ResumableSubWrapper  _getheaddata(String _pid) throws Exception{
ResumableSub_GetHeadData rsub = new ResumableSub_GetHeadData(this,_pid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine: one async query, then the head record or null.
 */
public static class ResumableSub_GetHeadData extends BA.ResumableSub {
public ResumableSub_GetHeadData(database parent,String _pid) {
this.parent = parent;
this._pid = _pid;
}
database parent;
String _pid;

SQL.ResultSetWrapper _curhead = null;
storage._yrheaddata _head = null;
Object _senderfilter = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
util._fkt(parent.getActivityBA(),"Database.GetHeadData");
_curhead = new SQL.ResultSetWrapper();
_head = new storage._yrheaddata();
_head.Initialize();
// The city id is bound as a string parameter.
_senderfilter = parent._msql.ExecQueryAsync(ba,"SQL","SELECT LastUpdate, Latitude, Longitude, Altitude, CityId, HumidityUnit, PrecipUnit, PressureUnit, TempUnit from YrHeadData where CityId = ?",Common.ArrayToList(new String[]{_pid}));
Common.WaitFor("sql_querycomplete", ba, this, _senderfilter);
this.state = 13;
return;

case 13:
this.state = 1;
_success = (Boolean) result[0];
// The result set replaces the empty one created in case 0.
_curhead = (SQL.ResultSetWrapper) result[1];
break;

case 1:
this.state = 12;
if (_success) { 
this.state = 3;
}else {
this.state = 11;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// No header row means no download has been stored for this city, and case 8 returns null.
if (_curhead.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_curhead.setPosition((int) (0));
_head.LastUpdate = _curhead.GetLong("LastUpdate");
_head.Latitude = _curhead.GetDouble("Latitude");
_head.Longitude = _curhead.GetDouble("Longitude");
_head.Altitude = (int) (_curhead.GetInt("Altitude"));
// CityId is read as a string and parsed as a double before narrowing to int, so both "12" and
// "12.0" give 12.
_head.CityId = (int) (Double.parseDouble(_curhead.GetString("CityId")));
_head.HumidityUnit = _curhead.GetString("HumidityUnit");
_head.PrecipUnit = _curhead.GetString("PrecipUnit");
_head.PressureUnit = _curhead.GetString("PressureUnit");
_head.TempUnit = _curhead.GetString("TempUnit");
break;

case 8:
this.state = 9;
// A city without a header row yields null, and GetWeatherData then reports no weather data.
_head = (storage._yrheaddata) (Common.Null);
break;

case 9:
this.state = 12;
// The result set is closed before returning on the success path.
_curhead.Close();
break;

case 11:
this.state = 12;
// On query failure the error is logged and null is returned at once, skipping case 12.
util._error(parent.getActivityBA(),BA.ObjectToString(Common.LastException(parent.getActivityBA())));
Common.ReturnFromResumableSub(this,Common.Null);
return;

case 12:
this.state = -1;
Common.ReturnFromResumableSub(this,_head);
return;

default:
break;
        }
    }
}
}
/**
 * Starts GetHourlyData, which lists forecast rows of the finest interval available from the start
 * of today in the city's time zone; "complete" delivers the list, or an uninitialized list if the
 * query fails.
 */
public Common.ResumableSubWrapper  _gethourlydata(storage._city _pcity,storage._yrheaddata _phead) throws Exception{
ResumableSub_GetHourlyData rsub = new ResumableSub_GetHourlyData(this,_pcity,_phead);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine: one async query, then one storage._wdhourly per row until the interval changes.
 */
public static class ResumableSub_GetHourlyData extends BA.ResumableSub {
public ResumableSub_GetHourlyData(database parent,storage._city _pcity,storage._yrheaddata _phead) {
this.parent = parent;
this._pcity = _pcity;
this._phead = _phead;
}
database parent;
storage._city _pcity;
storage._yrheaddata _phead;

List _ret = null;
StringBuilderWrapper _stmt = null;
AHTimezone _tz = null;
long _sunrise = 0L;
long _sunset = 0L;
/**
 * Interval of the first row; the loop stops at the first row with another interval.
 */
int _oldinterval = 0;
Object _senderfilter = null;
boolean _success = false;
SQL.ResultSetWrapper _cur = null;
int _i = 0;
storage._wdhourly _hourly = null;
storage._wdvalues _values = null;
storage._wdwind _wind = null;
int loopStep;
int loopLimit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
util._fkt(parent.getActivityBA(),"Database.GetHourlyData: "+BA.NumberToString(_pcity.Id));
_ret = new List();
_stmt = new StringBuilderWrapper();
_tz = new AHTimezone();
_sunrise = 0L;
_sunset = 0L;
// The time zone supplies the offset used to compute "today" for the city in the WHERE clause.
_tz.Initialize2(_pcity.TimeZone);
_stmt.Initialize();
_stmt.Append("SELECT p.*, r.*");
// Period is the local-hour band rotated by one: band 3 (18-23) becomes 0, band 0 (00-05) becomes
// 1, band 1 becomes 2 and band 2 becomes 3.
_stmt.Append(", ("+parent._createperiodstmt("ValidFrom","localtime",(int) (1))+" + 1) % 4 As Period ");
// SmartPeriod is the unrotated band from _createperiodstmt with interval 1.
_stmt.Append(", "+parent._createperiodstmt("ValidFrom","localtime",(int) (1))+" As SmartPeriod ");
// With interval 1 the shift is zero, so LogicalDate is the plain local date of ValidFrom.
_stmt.Append(", "+parent._createlogicaldatestmt("ValidFrom","localtime",Common.False,(int) (1))+" As LogicalDate ");
// Interval 12 and _inverse give a -6 hour shift, so a range starting 05:00 belongs to the previous
// SmartLogicalDate.
_stmt.Append(", "+parent._createlogicaldatestmt("ValidFrom","localtime",Common.True,(int) (12))+" As SmartLogicalDate ");
_stmt.Append(" from YrPointData p, YrRangeData r");
// "Today" is the start of day after shifting now by the city's UTC offset in hours, e.g. '1 hours'
// for an offset of 3,600,000 ms.
_stmt.Append(" where p.CityId = ? AND p.CityId = r.CityId AND LogicalDate >= date('now', 'utc', '"+BA.NumberToString((_tz.GetOffset(DateTime.getNow()))/(double)DateTime.TicksPerHour)+" hours', 'start of day') AND p.ValidAt = r.ValidFrom");
// Ordering by Interval first puts all rows of the smallest interval before any larger one, which
// the loop relies on.
_stmt.Append(" order by Interval, LogicalDate, ValidFrom");
util._vb(parent.getActivityBA(),_stmt.ToString());
// The city id is bound as a string; the sub resumes in case 31 with the success flag and the
// result set.
_senderfilter = parent._msql.ExecQueryAsync(ba,"SQL",_stmt.ToString(),Common.ArrayToList(new String[]{BA.NumberToString(_pcity.Id)}));
Common.WaitFor("sql_querycomplete", ba, this, _senderfilter);
this.state = 31;
return;

case 31:
this.state = 1;
_success = (Boolean) result[0];
_cur = (SQL.ResultSetWrapper) result[1];
break;

case 1:
this.state = 30;
if (_success) { 
this.state = 3;
}else {
this.state = 29;
}
break;

case 3:
this.state = 4;
_ret.Initialize();
_oldinterval = 0;
// Before any row is read this is -1; case 6 replaces it with the first row's interval.
_oldinterval = (int) (-1);
break;

case 4:
this.state = 27;
if (_cur.getRowCount()>0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_cur.setPosition((int) (0));
// The first row's interval is the smallest one, because of the ORDER BY.
_oldinterval = (int) (_cur.GetInt("Interval"));
break;

case 7:
this.state = 26;
loopStep = 1;
loopLimit = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
this.state = 32;
break;

case 32:
this.state = 26;
if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) this.state = 9;
break;

case 33:
this.state = 32;
_i = ((int)(0 + _i + loopStep)) ;
break;

case 9:
this.state = 10;
_hourly = new storage._wdhourly();
_cur.setPosition(_i);
break;

case 10:
this.state = 15;
// The first row with a different interval ends the list, so only rows of the smallest interval are
// returned.
if (_oldinterval!=_cur.GetInt("Interval")) { 
this.state = 12;
}
break;

case 12:
// a change of interval ends the loop
this.state = 26;
break;

case 15:
this.state = 16;
_hourly.Initialize();
_hourly.ValidAt = _cur.GetLong("ValidAt")*1000L;
// Sunrise and sunset are computed per row for that row's date.
_sunrise = util._getsunrise(parent.getActivityBA(),_hourly.ValidAt,_pcity.Latitude,_pcity.Longitude,_pcity.TimeZone);
_sunset = util._getsunset(parent.getActivityBA(),_hourly.ValidAt,_pcity.Latitude,_pcity.Longitude,_pcity.TimeZone);
_hourly.ValidFrom = _cur.GetLong("ValidFrom")*1000L;
_hourly.ValidTo = _cur.GetLong("ValidTo")*1000L;
_hourly.LogicalDay = _cur.GetString("LogicalDate");
_hourly.SmartLogicalDay = _cur.GetString("SmartLogicalDate");
_hourly.Interval = (int) (_cur.GetInt("Interval"));
_hourly.Period = (int) (_cur.GetInt("Period"));
_hourly.SmartPeriod = (int) (_cur.GetInt("SmartPeriod"));
_hourly.Altitude = (int) (_cur.GetInt("Altitude"));
_hourly.Latitude = _cur.GetDouble("Latitude");
_hourly.Longitude = _cur.GetDouble("Longitude");
break;

case 16:
this.state = 21;
// Day when the row's hour lies between the sunrise and sunset hours inclusive, the same whole-hour
// rule as GetCurrentCondition.
if ((DateTime.GetHour(_hourly.ValidAt)>=DateTime.GetHour(_sunrise)) && (DateTime.GetHour(_hourly.ValidAt)<=DateTime.GetHour(_sunset))) { 
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 21;
_hourly.isDay = Common.True;
break;

case 20:
this.state = 21;
_hourly.isDay = Common.False;
break;

case 21:
this.state = 22;
_values = new storage._wdvalues();
_values.Initialize();
_wind = new storage._wdwind();
_wind.Initialize();
// Fills fresh value and wind objects from the current row; each hourly entry gets its own objects.
parent._getvaluesfromcursor((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (Cursor) _cur.getObject()),_phead,_values,_wind,_hourly.isDay);
_hourly.Values = _values;
_hourly.Values.Wind = _wind;
break;

case 22:
this.state = 25;
if (!_hourly.isDay) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
// Night symbols are offset by 100.
_hourly.Values.Symbol = (int) (_hourly.Values.Symbol+100);
break;

case 25:
this.state = 33;
_ret.Add((Object)(_hourly));
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 30;
break;

case 29:
this.state = 30;
util._error(parent.getActivityBA(),BA.ObjectToString(Common.LastException(parent.getActivityBA())));
// On failure the result is a List wrapping null, so callers see an uninitialized list rather than
// an empty one.
_ret = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
break;

case 30:
this.state = -1;
// Closed on success and on failure before returning.
_cur.Close();
Common.ReturnFromResumableSub(this,_ret);
return;

default:
break;
        }
    }
}
}
/**
 * Looks up the location-based city by binding util._b2i(True) as the LocationBased value; returns
 * the row or null.
 */
public storage._city  _getlocationcity() throws Exception{
SQL.CursorWrapper _cur = null;
storage._city _ret = null;
_cur = new SQL.CursorWrapper();
_ret = new storage._city();
// The boolean is converted with util._b2i so the bound value matches how LocationBased is stored.
_cur.setObject((Cursor)(_msql.ExecQuery2("select * from cities where LocationBased = ?",new String[]{BA.NumberToString(util._b2i(getActivityBA(),Common.True))})));
_cur.setPosition((int) (0));
if (_cur.getRowCount()>0) { 
_ret.Initialize();
_ret.Id = _cur.GetLong("Id");
_ret.GeoNameId = _cur.GetString("GeoNameId");
_ret.Name = _cur.GetString("Name");
if ((_ret.Name).equals("Current location")) { 
_ret.Name = util._gettext(getActivityBA(),_ret.Name);
 };
_ret.DisplayName = _cur.GetString("DisplayName");
_ret.CountryName = _cur.GetString("CountryName");
_ret.Latitude = _cur.GetDouble("Latitude");
_ret.Longitude = _cur.GetDouble("Longitude");
_ret.Altitude = (int) (_cur.GetInt("Altitude"));
_ret.TimeZone = _cur.GetString("TimeZone");
_ret.LocationBased = util._i2b[_cur.GetInt("LocationBased")];
_ret.LastUpdate = _cur.GetLong("LastUpdate");
_ret.AutoUpdate = util._i2b[_cur.GetInt("AutoUpdate")];
_ret.UpdateInterval = _cur.GetLong("UpdateInterval");
_ret.Enabled = util._i2b[_cur.GetInt("Enabled")];
_cur.Close();
 }else {
_cur.Close();
_ret = (storage._city) (Common.Null);
 };
return _ret;
}
/**
 * Starts GetQuarterDayData, which lists one six-hour range per period and logical day from today
 * on; "complete" delivers the list.
 */
public Common.ResumableSubWrapper  _getquarterdaydata(String _pid,storage._yrheaddata _phead) throws Exception{
ResumableSub_GetQuarterDayData rsub = new ResumableSub_GetQuarterDayData(this,_pid,_phead);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine: one async query, then one storage._wdquarterday for each change of Period.
 */
public static class ResumableSub_GetQuarterDayData extends BA.ResumableSub {
public ResumableSub_GetQuarterDayData(database parent,String _pid,storage._yrheaddata _phead) {
this.parent = parent;
this._pid = _pid;
this._phead = _phead;
}
database parent;
String _pid;
storage._yrheaddata _phead;

List _ret = null;
StringBuilderWrapper _stmt = null;
Object _senderfilter = null;
boolean _success = false;
SQL.ResultSetWrapper _cur = null;
int _oldperiod = 0;
int _i = 0;
storage._wdquarterday _quarterday = null;
storage._wdvalues _values = null;
storage._wdwind _wind = null;
int loopStep;
int loopLimit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
util._fkt(parent.getActivityBA(),"Database.GetQuarterDayData: "+_pid);
_ret = new List();
_stmt = new StringBuilderWrapper();
_stmt.Initialize();
_stmt.Append("SELECT p.*, r.*");
// Period is the six-hour band of ValidFrom shifted back 3 hours, rotated by one as in
// GetHourlyData. Example: a range starting 09:00 is shifted to 06:00, band 1, Period 2.
_stmt.Append(", ("+parent._createperiodstmt("ValidFrom","localtime",(int) (6))+" + 1) % 4 As Period ");
// SmartPeriod is the same band without the rotation.
_stmt.Append(", "+parent._createperiodstmt("ValidFrom","localtime",(int) (6))+" As SmartPeriod ");
// The score orders candidates within a period, so the first row of a period is its best-scored
// start hour.
_stmt.Append(", "+parent._createscorestmt("localtime")+" As Score ");
// With interval 6 the date is shifted +3 hours, so a range starting 21:00 local has the next day's
// LogicalDate.
_stmt.Append(", "+parent._createlogicaldatestmt("ValidFrom","localtime",Common.False,(int) (6))+" As LogicalDate ");
// The -3 hour shift assigns a range starting 02:00 to the previous day's SmartLogicalDate, which
// GetDayNightData groups by.
_stmt.Append(", "+parent._createlogicaldatestmt("ValidFrom","localtime",Common.True,(int) (6))+" As SmartLogicalDate ");
_stmt.Append(" from YrPointData p, YrRangeData r");
// Only six-hour ranges are read, starting from today's local date.
_stmt.Append(" where p.CityId = ? AND p.CityId = r.CityId AND LogicalDate >= date('now', 'localtime', 'start of day') AND p.ValidAt = r.ValidFrom and r.interval = 6");
// Within each logical day the rows come by Period, and within a Period the highest score comes
// first, so taking the first row of each Period picks the best-scored range.
_stmt.Append(" order by LogicalDate, Period, Score desc, ValidFrom");
util._vb(parent.getActivityBA(),_stmt.ToString());
_senderfilter = parent._msql.ExecQueryAsync(ba,"SQL",_stmt.ToString(),Common.ArrayToList(new String[]{_pid}));
Common.WaitFor("sql_querycomplete", ba, this, _senderfilter);
this.state = 25;
return;

case 25:
this.state = 1;
_success = (Boolean) result[0];
_cur = (SQL.ResultSetWrapper) result[1];
break;

case 1:
this.state = 24;
if (_success) { 
this.state = 3;
}else {
this.state = 23;
}
break;

case 3:
this.state = 4;
_ret.Initialize();
_oldperiod = 0;
// -1 matches no real Period, so the first row is always taken.
_oldperiod = (int) (-1);
break;

case 4:
this.state = 21;
loopStep = 1;
loopLimit = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
this.state = 26;
break;

case 26:
this.state = 21;
if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) this.state = 6;
break;

case 27:
this.state = 26;
_i = ((int)(0 + _i + loopStep)) ;
break;

case 6:
this.state = 7;
_quarterday = new storage._wdquarterday();
_quarterday.Initialize();
_cur.setPosition(_i);
break;

case 7:
this.state = 20;
// A row is kept only when its Period differs from the previous row's; the rest of the same period
// are skipped.
if (_oldperiod!=_cur.GetInt("Period")) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_quarterday.ValidFrom = _cur.GetLong("ValidFrom")*1000L;
_quarterday.ValidTo = _cur.GetLong("ValidTo")*1000L;
_quarterday.LogicalDay = _cur.GetString("LogicalDate");
_quarterday.SmartLogicalDay = _cur.GetString("SmartLogicalDate");
_quarterday.Period = (int) (_cur.GetInt("Period"));
_quarterday.SmartPeriod = (int) (_cur.GetInt("SmartPeriod"));
_quarterday.Altitude = (int) (_cur.GetInt("Altitude"));
_quarterday.Latitude = _cur.GetDouble("Latitude");
_quarterday.Longitude = _cur.GetDouble("Longitude");
break;

case 10:
this.state = 15;
// Periods 0 and 3 (local starts 15:00-02:59 after the shift and rotation) are night, 1 and 2 are
// day.
if (_quarterday.Period==0 || _quarterday.Period==3) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
_quarterday.isDay = Common.False;
break;

case 14:
this.state = 15;
_quarterday.isDay = Common.True;
break;

case 15:
this.state = 16;
_values = new storage._wdvalues();
_values.Initialize();
_wind = new storage._wdwind();
_wind.Initialize();
// Values come from the current row, with the day flag that chooses the translated symbol text.
parent._getvaluesfromcursor((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (Cursor) _cur.getObject()),_phead,_values,_wind,_quarterday.isDay);
_quarterday.Values = _values;
_quarterday.Values.Wind = _wind;
break;

case 16:
this.state = 19;
if (!_quarterday.isDay) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_quarterday.Values.Symbol = (int) (_quarterday.Values.Symbol+100);
break;

case 19:
this.state = 20;
_ret.Add((Object)(_quarterday));
break;

case 20:
this.state = 27;
// Updated for every row, kept or skipped, so a run of rows with the same Period yields one entry.
_oldperiod = (int) (_cur.GetInt("Period"));
break;

case 21:
this.state = 24;
break;

case 23:
this.state = 24;
util._error(parent.getActivityBA(),BA.ObjectToString(Common.LastException(parent.getActivityBA())));
// On failure the result is a List wrapping null.
_ret = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
break;

case 24:
this.state = -1;
_cur.Close();
Common.ReturnFromResumableSub(this,_ret);
return;

default:
break;
        }
    }
}
}
/**
 * The inverse of util._getvalue, which is linear in the value: a value in the user's unit back in
 * the met.no unit _srcunit, as util._getfeelsliketemp takes it.
 */
public double  _getsrcvalue(double _value,String _srcunit) throws Exception{
// util._getvalue at 0 and at 1 gives the offset and slope of the conversion; subtracting the
// offset and dividing by the slope undoes it. Example with a conversion of v × 1.8 + 32: zero is
// 32, one is 33.8, and 50 gives (50 - 32) / 1.8 = 10.
double _zero = util._getvalue(getActivityBA(),0,_srcunit);
return (_value-_zero)/(util._getvalue(getActivityBA(),1,_srcunit)-_zero);
}
/**
 * Fills _values and _wind from the cursor's current row, converting each measured value with the
 * unit code stored in the header; the caller must already have positioned the cursor.
 */
public String  _getvaluesfromcursor(SQL.CursorWrapper _cur,storage._yrheaddata _phead,storage._wdvalues _values,storage._wdwind _wind,boolean _daytime) throws Exception{
_values.TempUnit = util._getunit(getActivityBA(),_phead.TempUnit);
// The displayed unit label and the converted value both come from the same header unit code, so
// they stay consistent.
_values.TempValue = util._getvalue(getActivityBA(),_cur.GetDouble("TempValue"),_phead.TempUnit);
_values.HumidityUnit = util._getunit(getActivityBA(),_phead.HumidityUnit);
_values.HumidityValue = util._getvalue(getActivityBA(),_cur.GetDouble("HumidityValue"),_phead.HumidityUnit);
_values.PressureUnit = util._getunit(getActivityBA(),_phead.PressureUnit);
_values.PressureValue = util._getvalue(getActivityBA(),_cur.GetDouble("PressureValue"),_phead.PressureUnit);
_values.Cloudiness = _cur.GetDouble("Cloudiness");
_values.LowClouds = _cur.GetDouble("LowClouds");
_values.MediumClouds = _cur.GetDouble("MediumClouds");
_values.HighClouds = _cur.GetDouble("HighClouds");
_values.Fog = _cur.GetDouble("Fog");
_values.DewpointTempValue = util._getvalue(getActivityBA(),_cur.GetDouble("DewpointTempValue"),_phead.TempUnit);
_values.PrecipUnit = util._getunit(getActivityBA(),_phead.PrecipUnit);
_values.PrecipValue = util._getvalue(getActivityBA(),_cur.GetDouble("PrecipValue"),_phead.PrecipUnit);
_values.PrecipMaxValue = util._getvalue(getActivityBA(),_cur.GetDouble("PrecipMaxValue"),_phead.PrecipUnit);
_values.PrecipMinValue = util._getvalue(getActivityBA(),_cur.GetDouble("PrecipMinValue"),_phead.PrecipUnit);
_values.TempMinValue = util._getvalue(getActivityBA(),_cur.GetDouble("TempMinValue"),_phead.TempUnit);
_values.TempMaxValue = util._getvalue(getActivityBA(),_cur.GetDouble("TempMaxValue"),_phead.TempUnit);
// The raw symbol number is passed through util._mapsymbol before being stored.
_values.Symbol = util._mapsymbol(getActivityBA(),_cur.GetInt("Symbol"));
// The null check is on the Symbol column; when it is null the text becomes c._not_available.
if (_cur.GetString("Symbol")!= null) { 
_values.SymbolText = _cur.GetString("SymbolText");
 }else {
_values.SymbolText = c._not_available;
 };
// The translated text depends on the day flag, so the same symbol can read differently by day and
// by night.
_values.Text = util._transyrsymboltext(getActivityBA(),_values.SymbolText,_daytime);
_wind.WindDirDeg = _cur.GetDouble("WindDirDeg");
_wind.WindDirName = util._degreetocompass(getActivityBA(),_wind.WindDirDeg);
// The Beaufort value is read as a string and parsed as a double before narrowing, so "4" and "4.0"
// both give 4.
_wind.WindSpeedBeaufort = (int) (Double.parseDouble(_cur.GetString("WindSpeedBeaufort")));
_wind.WindSpeedName = util._transwindtext(getActivityBA(),_wind.WindSpeedBeaufort);
_wind.WindSpeedUnit = util._getunit(getActivityBA(),"mps");
// Wind speed is always handled as "mps", independent of the header units.
_wind.WindSpeedValue = util._getvalue(getActivityBA(),_cur.GetDouble("WindSpeedValue"),"mps");
// wind speed is passed in km/h (m/s * 3.6)
_values.FeelsLike = util._getvalue(getActivityBA(),util._getfeelsliketemp(getActivityBA(),_cur.GetDouble("TempValue"),_cur.GetDouble("WindSpeedValue")*3.6,BA.NumberToString(_cur.GetDouble("HumidityValue"))),_phead.TempUnit);
return "";
}
/**
 * Starts GetWeatherData, which assembles a full storage._weatherdata for a city id; "complete"
 * delivers it or null when the header, the city or the current condition is missing.
 */
public Common.ResumableSubWrapper  _getweatherdata(String _pid) throws Exception{
ResumableSub_GetWeatherData rsub = new ResumableSub_GetWeatherData(this,_pid);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine that chains the other resumable subs in order, each Wait For resuming in the next
 * numbered state.
 */
public static class ResumableSub_GetWeatherData extends BA.ResumableSub {
public ResumableSub_GetWeatherData(database parent,String _pid) {
this.parent = parent;
this._pid = _pid;
}
database parent;
String _pid;

storage._weatherdata _wd = null;
storage._city _mycity = null;
storage._yrheaddata _head = null;
storage._wdcurrentcondition _cc = null;
List _qd = null;
List _dn = null;
List _hr = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
util._fkt(parent.getActivityBA(),"Database.GetWeatherData: "+_pid);
_wd = new storage._weatherdata();
_mycity = new storage._city();
// The header comes first, since every later query needs its units.
Common.WaitFor("complete", ba, this, parent._getheaddata(_pid));
this.state = 11;
return;

case 11:
this.state = 1;
_head = (storage._yrheaddata) result[0];
// _pid must be a numeric string. A city deleted while its weather was loading or downloading has
// no row left, and the result is null.
_mycity = parent._getcity((long) (Double.parseDouble(_pid)));
break;

case 1:
this.state = 10;
// Both the header and the city row must exist; otherwise case 9 returns null.
if (_head != null && _mycity != null) { 
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
util._vb(parent.getActivityBA(),"Update WDMap weatherdata for City: "+_pid);
_wd.Initialize();
_wd.CityId = _pid;
_wd.hasData = Common.True;
// The current condition is required: without it the sub ends with null in case 6.
Common.WaitFor("complete", ba, this, parent._getcurrentcondition(_mycity,_head));
this.state = 12;
return;

case 12:
this.state = 4;
_cc = (storage._wdcurrentcondition) result[0];
_wd.CC = _cc;
break;

case 4:
this.state = 7;
// A null current condition stops the whole load, so a city without current data returns no weather
// at all.
if (_wd.CC== null) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
util._vb(parent.getActivityBA(),"No current condition => exit");
Common.ReturnFromResumableSub(this,Common.Null);
return;

case 7:
this.state = 10;
// Quarter-day data must be read before the day/night summary, which is built from this list.
Common.WaitFor("complete", ba, this, parent._getquarterdaydata(_pid,_head));
this.state = 13;
return;

case 13:
this.state = 10;
_qd = (List) result[0];
_wd.QuarterDay = _qd;
// The day/night summary is built from the stored quarter-day list, not from a new query.
Common.WaitFor("complete", ba, this, parent._getdaynightdata(_mycity,_wd.QuarterDay));
this.state = 14;
return;

case 14:
this.state = 10;
_dn = (List) result[0];
_wd.DayNight = _dn;
// Hourly data is read last; it does not depend on the lists before it.
Common.WaitFor("complete", ba, this, parent._gethourlydata(_mycity,_head));
this.state = 15;
return;

case 15:
this.state = 10;
_hr = (List) result[0];
_wd.Hourly = _hr;
_wd.lastRefresh = DateTime.getNow();
// lastRefresh records when this record was built and lastDownload the header's LastUpdate.
_wd.lastDownload = _head.LastUpdate;
util._vb(parent.getActivityBA(),"Entries QuarterDay: "+BA.NumberToString(_wd.QuarterDay.getSize()));
util._vb(parent.getActivityBA(),"Entries DayNight: "+BA.NumberToString(_wd.DayNight.getSize()));
util._vb(parent.getActivityBA(),"Entries Hourly: "+BA.NumberToString(_wd.Hourly.getSize()));
Common.ReturnFromResumableSub(this,_wd);
return;

case 9:
this.state = 10;
util._vb(parent.getActivityBA(),"No weatherdata available");
// Reached when the header or the city is missing.
_wd = (storage._weatherdata) (Common.Null);
break;

case 10:
this.state = -1;
Common.ReturnFromResumableSub(this,_wd);
return;

default:
break;
        }
    }
}
}
// Event stub for Wait For; the result is delivered to the waiting resumable sub.
public void  _complete(storage._yrheaddata _phead) throws Exception {
}
/**
 * Opens AHWeather.db in the app's internal folder and brings its schema to _mdbversion, one step
 * at a time.
 */
public String  _initialize(BA _ba) throws Exception{
int _dbversion = 0;
// innerInitialize reruns _class_globals, so _isdatabaseinitialized is False and _msql is a new
// object each time this method runs.
innerInitialize(_ba);
if (_isdatabaseinitialized==__c.False) { 
// The third argument creates the file if it does not exist.
_msql.Initialize(File.getDirInternal(),"AHWeather.db",__c.True);
_dbversion = dbutils._getdbversion(getActivityBA(),_msql);
// Example: a new file reads version 0 and runs 0→1, 1→2 and 2→3, then stops at 3; a file already
// at 3 runs no step.
while (_dbversion<_mdbversion) {
switch (_dbversion) {
case 0: {
_updatedb0_1(_msql);
 break; }
case 1: {
_updatedb1_2(_msql);
 break; }
case 2: {
_updatedb2_3(_msql);
 break; }
default:
 break;
}
// The version is read back after each step, so each step must record its new version with
// _setdbversion.
_dbversion = dbutils._getdbversion(getActivityBA(),_msql);
 }
// Set only after all upgrade steps have run.
_isdatabaseinitialized = __c.True;
 };
return "";
}
// Linear interpolation between (ts1, val1) and (ts2, val2) at timestamp.
public double  _interpolate(long ts1,long ts2,long timestamp,double val1,double val2) throws Exception{
// Equal timestamps would divide by zero, so val1 is returned instead. Example: ts1 = 0, ts2 =
// 3,600,000, timestamp = 900,000, val1 = 10, val2 = 14 gives 10 + 4 × 0.25 = 11.
if (ts2-ts1!=0) { 
return val1+(val2-val1)*((timestamp-ts1)/(double)(ts2-ts1));
 }
return val1;
}
public boolean  _islocationenabled() throws Exception{
// The single Enabled value is returned as a string, parsed as a double, narrowed to int and used
// as an index into util._i2b.
return util._i2b[(int) (Double.parseDouble(_msql.ExecQuerySingleResult("select Enabled from Cities where LocationBased = 1")))];
}
/**
 * Inserts or replaces a city row and returns the same object with its Id set; an Id above 0
 * replaces that row, 0 or less inserts a new one.
 */
public storage._city  _savecity(storage._city _mycity) throws Exception{
StringBuilderWrapper _q = null;
List _par = null;
util._fkt(getActivityBA(),"Database.SaveCity: "+_mycity.Name);
_q = new StringBuilderWrapper();
_par = new List();
_q.Initialize();
_q.Append("INSERT OR REPLACE INTO Cities (");
// Leaving Id out lets the database assign the next row id.
if (_mycity.Id>0) { 
_q.Append("Id, ");};
_q.Append("GeoNameId, ");
_q.Append("Name, ");
_q.Append("DisplayName, ");
_q.Append("CountryName, ");
_q.Append("Latitude, ");
_q.Append("Longitude, ");
_q.Append("Altitude, ");
_q.Append("TimeZone, ");
_q.Append("LocationBased, ");
_q.Append("LastUpdate, ");
_q.Append("AutoUpdate, ");
_q.Append("UpdateInterval, ");
_q.Append("Enabled");
// The placeholder count must match the columns: 14 with Id, 13 without.
if (_mycity.Id>0) { 
_q.Append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");}
else {
_q.Append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");};
_par.Initialize();
if (_mycity.Id>0) { 
_par.Add((Object)(_mycity.Id));};
_par.Add((Object)(_mycity.GeoNameId));
_par.Add((Object)(_mycity.Name));
_par.Add((Object)(_mycity.DisplayName));
_par.Add((Object)(_mycity.CountryName));
_par.Add((Object)(_mycity.Latitude));
_par.Add((Object)(_mycity.Longitude));
_par.Add((Object)(_mycity.Altitude));
_par.Add((Object)(_mycity.TimeZone));
_par.Add((Object)(_mycity.LocationBased));
_par.Add((Object)(_mycity.LastUpdate));
_par.Add((Object)(_mycity.AutoUpdate));
_par.Add((Object)(_mycity.UpdateInterval));
_par.Add((Object)(_mycity.Enabled));
_msql.ExecNonQuery2(_q.ToString(),_par);
// For a new row the assigned id comes from last_insert_rowid() on the same connection, e.g. 5 for
// the fifth city, and is written back to _mycity.
if (_mycity.Id<=0) { 
_mycity.Id = (long) (Double.parseDouble(_msql.ExecQuerySingleResult("SELECT last_insert_rowid()")));};
return _mycity;
}
/**
 * Writes the header of a download (position, last update and the units its values use); INSERT OR
 * REPLACE overwrites an existing row when it conflicts with a uniqueness constraint on the table.
 */
public String  _saveyrheaddata(storage._yrheaddata _phead) throws Exception{
StringBuilderWrapper _q = null;
List _par = null;
_q = new StringBuilderWrapper();
_par = new List();
_q.Initialize();
_q.Append("INSERT OR REPLACE INTO YRHeadData (");
_q.Append("CityId, ");
_q.Append("LastUpdate, ");
_q.Append("Latitude, ");
_q.Append("Longitude, ");
_q.Append("Altitude, ");
_q.Append("TempUnit, ");
_q.Append("HumidityUnit, ");
_q.Append("PressureUnit, ");
_q.Append("PrecipUnit");
_q.Append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
_par.Initialize();
_par.Add((Object)(_phead.CityId));
_par.Add((Object)(_phead.LastUpdate));
_par.Add((Object)(_phead.Latitude));
_par.Add((Object)(_phead.Longitude));
_par.Add((Object)(_phead.Altitude));
_par.Add((Object)(_phead.TempUnit));
_par.Add((Object)(_phead.HumidityUnit));
_par.Add((Object)(_phead.PressureUnit));
_par.Add((Object)(_phead.PrecipUnit));
_msql.ExecNonQuery2(_q.ToString(),_par);
return "";
}
/**
 * Writes one instant of forecast data; the nine value columns must stay in the same order as the
 * parameters added below.
 */
public String  _saveyrpointdata(storage._yrpointdata _pointdata) throws Exception{
StringBuilderWrapper _q = null;
List _par = null;
_q = new StringBuilderWrapper();
_par = new List();
_q.Initialize();
_q.Append("INSERT OR REPLACE INTO YRPointData (");
_q.Append("CityId, ");
_q.Append("ValidAt, ");
_q.Append("Latitude, ");
_q.Append("Longitude, ");
_q.Append("Altitude, ");
_q.Append("TempValue, ");
_q.Append("WindDirDeg, ");
_q.Append("WindDirName, ");
_q.Append("WindSpeedValue, ");
_q.Append("WindSpeedBeaufort, ");
_q.Append("HumidityValue, ");
_q.Append("PressureValue, ");
_q.Append("Cloudiness, ");
_q.Append("Fog, ");
_q.Append("LowClouds, ");
_q.Append("MediumClouds, ");
_q.Append("HighClouds, ");
_q.Append("DewpointTempValue");
_q.Append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
_par.Initialize();
_par.Add((Object)(_pointdata.CityId));
_par.Add((Object)(_pointdata.ValidAt));
_par.Add((Object)(_pointdata.Latitude));
_par.Add((Object)(_pointdata.Longitude));
_par.Add((Object)(_pointdata.Altitude));
_par.Add((Object)(_pointdata.TempValue));
_par.Add((Object)(_pointdata.WindDirDeg));
_par.Add((Object)(_pointdata.WindDirName));
_par.Add((Object)(_pointdata.WindSpeedValue));
_par.Add((Object)(_pointdata.WindSpeedBeaufort));
_par.Add((Object)(_pointdata.HumidityValue));
_par.Add((Object)(_pointdata.PressureValue));
_par.Add((Object)(_pointdata.Cloudiness));
_par.Add((Object)(_pointdata.Fog));
_par.Add((Object)(_pointdata.LowClouds));
_par.Add((Object)(_pointdata.MediumClouds));
_par.Add((Object)(_pointdata.HighClouds));
_par.Add((Object)(_pointdata.DewpointTempValue));
_msql.ExecNonQuery2(_q.ToString(),_par);
return "";
}
/**
 * Writes one range of forecast data; when the range has no symbol (Symbol 0) the symbol of an
 * existing row for the same city and time span is reused, or the range is discarded.
 */
public String  _saveyrrangedata(storage._yrrangedata _rangedata) throws Exception{
StringBuilderWrapper _q = null;
List _par = null;
SQL.CursorWrapper _cur = null;
_q = new StringBuilderWrapper();
_par = new List();
_cur = new SQL.CursorWrapper();
// Symbol 0 means the downloaded range carried no symbol.
if (_rangedata.Symbol==0) { 
_cur.setObject((Cursor)(_msql.ExecQuery2("SELECT Symbol, SymbolText FROM YrRangeData where CityId = ? AND ValidFrom = ? AND ValidTo = ?",new String[]{BA.NumberToString(_rangedata.CityId),BA.NumberToString(_rangedata.ValidFrom),BA.NumberToString(_rangedata.ValidTo)})));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_rangedata.Symbol = (int) (_cur.GetInt("Symbol"));
_rangedata.SymbolText = _cur.GetString("SymbolText");
util._warn(getActivityBA(),"Old symbol from DB used: "+BA.NumberToString(_rangedata.Symbol)+" - "+_rangedata.SymbolText);
_cur.Close();
 }else {
// With no symbol and no earlier row for that span nothing is written.
util._warn(getActivityBA(),"No symbol in XML and no old data -> discard");
_cur.Close();
return "";
 };
 };
_q.Initialize();
// Fourteen columns and fourteen placeholders; both lists and the parameter order must change
// together.
_q.Append("INSERT OR REPLACE INTO YrRangeData (");
_q.Append("CityId, ");
_q.Append("ValidFrom, ");
_q.Append("ValidTo, ");
_q.Append("Latitude, ");
_q.Append("Longitude, ");
_q.Append("Altitude, ");
_q.Append("Interval, ");
_q.Append("PrecipValue, ");
_q.Append("PrecipMinValue, ");
_q.Append("PrecipMaxValue, ");
_q.Append("Symbol, ");
_q.Append("SymbolText, ");
_q.Append("TempMinValue, ");
_q.Append("TempMaxValue ");
_q.Append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
_par.Initialize();
_par.Add((Object)(_rangedata.CityId));
_par.Add((Object)(_rangedata.ValidFrom));
_par.Add((Object)(_rangedata.ValidTo));
_par.Add((Object)(_rangedata.Latitude));
_par.Add((Object)(_rangedata.Longitude));
_par.Add((Object)(_rangedata.Altitude));
_par.Add((Object)(_rangedata.Interval));
_par.Add((Object)(_rangedata.PrecipValue));
_par.Add((Object)(_rangedata.PrecipMinValue));
_par.Add((Object)(_rangedata.PrecipMaxValue));
_par.Add((Object)(_rangedata.Symbol));
_par.Add((Object)(_rangedata.SymbolText));
_par.Add((Object)(_rangedata.TempMinValue));
_par.Add((Object)(_rangedata.TempMaxValue));
_msql.ExecNonQuery2(_q.ToString(),_par);
return "";
}
/**
 * Sets Enabled on the location-based row(s) to the given flag, converted with util._b2i.
 */
public String  _switchlocationcity(boolean _val) throws Exception{
Map _rec = null;
_rec = new Map();
_rec.Initialize();
_rec.Put((Object)("LocationBased"),(Object)(1));
// The match record selects rows with LocationBased = 1.
dbutils._updaterecord(getActivityBA(),_msql,"Cities","Enabled",util._b2i(getActivityBA(),_val),_rec);
return "";
}
/**
 * Marks the open transaction to be committed by the next _endtransaction.
 */
public String  _transactionsuccessful() throws Exception{
util._fkt(getActivityBA(),"Database.TransactionSuccessful");
_msql.TransactionSuccessful();
return "";
}
/**
 * Schema step 0→1: creates Cities, YRHeadData, YRPointData and YRRangeData with their indexes and
 * inserts the disabled location-based city row.
 */
public String  _updatedb0_1(SQL _ms) throws Exception{
Map _tablefields = null;
storage._city _mycity = null;
_tablefields = new Map();
_tablefields.Initialize();
_tablefields.Put((Object)("Id"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("GeoNameId"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("Name"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("DisplayName"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("CountryName"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("Latitude"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Longitude"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Altitude"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("TimeZone"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("LocationBased"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("LastUpdate"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("AutoUpdate"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("UpdateInterval"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("Enabled"),(Object)(dbutils._db_integer));
util._vb(getActivityBA(),"Create Cities Table");
// Cities must exist before _savecity below inserts the first row.
dbutils._createtable(getActivityBA(),_ms,"Cities",_tablefields,"Id",__c.True);
dbutils._createindex(getActivityBA(),_ms,"Cities","Cities_idx1","GeoNameId",__c.False);
_mycity = new storage._city();
_mycity.Initialize();
// The location-based row has placeholder name, coordinates 0/0 and geo id "0" until a position is
// known.
_mycity.GeoNameId = BA.NumberToString(0);
_mycity.Name = "Location Based";
_mycity.DisplayName = "Location Based";
_mycity.CountryName = "Location Based";
_mycity.Latitude = 0;
_mycity.Longitude = 0;
_mycity.Altitude = (int) (0);
_mycity.LocationBased = __c.True;
_mycity.LastUpdate = 0;
_mycity.AutoUpdate = __c.False;
// One hour in ticks (3,600,000 ms) as the default update interval.
_mycity.UpdateInterval = __c.DateTime.TicksPerHour;
// the location based city starts disabled
_mycity.Enabled = __c.False;
util._vb(getActivityBA(),"Insert Location based City");
// _savecity runs on _msql, the connection _initialize also passes in as _ms.
_savecity(_mycity);
_tablefields.Clear();
_tablefields.Initialize();
_tablefields.Put((Object)("CityId"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("LastUpdate"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("Latitude"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Longitude"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Altitude"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("TempUnit"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("HumidityUnit"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("PressureUnit"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("PrecipUnit"),(Object)(dbutils._db_text));
util._vb(getActivityBA(),"Create YRHeadData Table");
// YRHeadData is created with CityId in the argument where the other tables pass Id.
dbutils._createtable(getActivityBA(),_ms,"YRHeadData",_tablefields,"CityId",__c.False);
dbutils._createindex(getActivityBA(),_ms,"YRHeadData","YRHD_Index1","CityId",__c.True);
_tablefields.Clear();
_tablefields.Initialize();
_tablefields.Put((Object)("Id"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("CityId"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("ValidAt"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("TempValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("WindDirDeg"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("WindDirName"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("WindSpeedValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("WindSpeedBeaufort"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("HumidityValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("PressureValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Cloudiness"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Fog"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("LowClouds"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("MediumClouds"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("HighClouds"),(Object)(dbutils._db_real));
util._vb(getActivityBA(),"Create YRPointData Table");
// Point data is indexed on CityId with ValidAt and on ValidAt alone, the latter matching the
// age-based delete.
dbutils._createtable(getActivityBA(),_ms,"YRPointData",_tablefields,"Id",__c.True);
dbutils._createindex(getActivityBA(),_ms,"YRPointData","YRPD_Index1","CityId, ValidAt",__c.True);
dbutils._createindex(getActivityBA(),_ms,"YRPointData","YRPD_Index2","ValidAt",__c.False);
_tablefields.Clear();
_tablefields.Initialize();
_tablefields.Put((Object)("Id"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("CityId"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("ValidFrom"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("ValidTo"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("Interval"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("PrecipValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("PrecipMinValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("PrecipMaxValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Symbol"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("SymbolText"),(Object)(dbutils._db_text));
util._vb(getActivityBA(),"Create YRRangeData Table");
dbutils._createtable(getActivityBA(),_ms,"YRRangeData",_tablefields,"Id",__c.True);
dbutils._createindex(getActivityBA(),_ms,"YRRangeData","YRRD_Index1","CityId, ValidFrom, ValidTo",__c.True);
dbutils._createindex(getActivityBA(),_ms,"YRRangeData","YRRD_Index2","ValidTo",__c.False);
dbutils._createindex(getActivityBA(),_ms,"YRRangeData","YRRD_Index3","ValidFrom",__c.False);
// Records version 1 so _initialize moves on to the next step.
dbutils._setdbversion(getActivityBA(),_ms,(int) (1));
return "";
}
/**
 * Schema step 1→2: enables the location-based city, recreates both forecast tables with Latitude,
 * Longitude and Altitude columns, and renames the location-based row.
 */
public String  _updatedb1_2(SQL _ms) throws Exception{
Map _tablefields = null;
storage._city _mycity = null;
_tablefields = new Map();
_tablefields.Initialize();
// From this version on the location-based city starts enabled.
_switchlocationcity(__c.True);
// Dropping the table discards all stored point data; it is filled again by the next download.
dbutils._droptable(getActivityBA(),_ms,"YRPointData");
_tablefields.Clear();
_tablefields.Initialize();
_tablefields.Put((Object)("Id"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("CityId"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("ValidAt"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("Latitude"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Longitude"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Altitude"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("TempValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("WindDirDeg"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("WindDirName"),(Object)(dbutils._db_text));
_tablefields.Put((Object)("WindSpeedValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("WindSpeedBeaufort"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("HumidityValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("PressureValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Cloudiness"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Fog"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("LowClouds"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("MediumClouds"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("HighClouds"),(Object)(dbutils._db_real));
util._vb(getActivityBA(),"Create YRPointData Table");
dbutils._createtable(getActivityBA(),_ms,"YRPointData",_tablefields,"Id",__c.True);
dbutils._createindex(getActivityBA(),_ms,"YRPointData","YRPD_Index1","CityId, ValidAt",__c.True);
dbutils._createindex(getActivityBA(),_ms,"YRPointData","YRPD_Index2","ValidAt",__c.False);
// Range data is discarded and recreated the same way.
dbutils._droptable(getActivityBA(),_ms,"YRRangeData");
_tablefields.Clear();
_tablefields.Initialize();
_tablefields.Put((Object)("Id"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("CityId"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("ValidFrom"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("ValidTo"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("Latitude"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Longitude"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Altitude"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("Interval"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("PrecipValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("PrecipMinValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("PrecipMaxValue"),(Object)(dbutils._db_real));
_tablefields.Put((Object)("Symbol"),(Object)(dbutils._db_integer));
_tablefields.Put((Object)("SymbolText"),(Object)(dbutils._db_text));
util._vb(getActivityBA(),"Create YRRangeData Table");
dbutils._createtable(getActivityBA(),_ms,"YRRangeData",_tablefields,"Id",__c.True);
dbutils._createindex(getActivityBA(),_ms,"YRRangeData","YRRD_Index1","CityId, ValidFrom, ValidTo",__c.True);
dbutils._createindex(getActivityBA(),_ms,"YRRangeData","YRRD_Index2","ValidTo",__c.False);
dbutils._createindex(getActivityBA(),_ms,"YRRangeData","YRRD_Index3","ValidFrom",__c.False);
_mycity = new storage._city();
// Relies on the location-based row that _updatedb0_1 creates. It is renamed to "Current location", the name
// the readers pass through util._gettext.
_mycity = _getlocationcity();
// "Current location" is the name that the readers translate with util._gettext.
_mycity.Name = "Current location";
_savecity(_mycity);
// Records version 2.
dbutils._setdbversion(getActivityBA(),_ms,(int) (2));
return "";
}
/**
 * Schema step 2→3: adds columns without touching existing rows.
 */
public String  _updatedb2_3(SQL _ms) throws Exception{
Map _tablefields = null;
_tablefields = new Map();
_tablefields.Initialize();
// The ALTER statements run on _msql; _initialize passes that same connection as _ms.
_msql.ExecNonQuery("ALTER TABLE YRRangeData ADD COLUMN TempMinValue REAL;");
_msql.ExecNonQuery("ALTER TABLE YRRangeData ADD COLUMN TempMaxValue REAL;");
// Existing point rows get NULL for the new column until they are downloaded again.
_msql.ExecNonQuery("ALTER TABLE YRPointData ADD COLUMN DewpointTempValue REAL;");
// Records version 3, the current _mdbversion, which ends the loop in _initialize.
dbutils._setdbversion(getActivityBA(),_ms,(int) (3));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and returns SubNotFound, so no sub is handled by this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
