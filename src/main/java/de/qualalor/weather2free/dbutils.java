/*
 * Static SQLite helpers each build one statement and run it on the SQL object the caller passes
 * in. _updaterecord and _deleterecord share _wherepart, which writes one ? per key and appends the
 * matching values to the argument list in the same order. _setdbversion keeps exactly one row in
 * DBVersion. _getdbversion reads the highest version there, or 0 when there is no table or no row.
 * The column type constants are empty strings until _process_globals has run.
 */
package de.qualalor.weather2free;

import anywheresoftware.b4a.BA;

/**
 * Code module with SQLite helpers for the schema upgrades in database. Table and column names are
 * put in brackets; values are passed as statement parameters. The schema version is kept in the
 * table DBVersion, and a database without that table has version 0.
 */
public class dbutils {
	private static dbutils mostCurrent = new dbutils();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * The SQL type names, filled in by _process_globals for callers building a field map for
	 * _createtable.
	 */
	public static String _db_integer = "";
	public static String _db_real = "";
	public static String _db_text = "";
	public anywheresoftware.b4a.samples.statemanager.statemanager _statemanager = null;
	public de.qualalor.weather2free.main _main = null;
	public de.qualalor.weather2free.starter _starter = null;
	public de.qualalor.weather2free.c _c = null;
	public de.qualalor.weather2free.locationlist _locationlist = null;
	public de.qualalor.weather2free.util _util = null;
	public de.qualalor.weather2free.about _about = null;
	public de.qualalor.weather2free.weatherupdater _weatherupdater = null;
	public de.qualalor.weather2free.locsvc _locsvc = null;
	public de.qualalor.weather2free.iconsets _iconsets = null;
	public de.qualalor.weather2free.settings _settings = null;
	public de.qualalor.weather2free.storage _storage = null;
	public de.qualalor.weather2free.uiutils _uiutils = null;
	public de.qualalor.weather2free.widget4x1 _widget4x1 = null;
	public de.qualalor.weather2free.widgetex _widgetex = null;
	public de.qualalor.weather2free.xmlviewex _xmlviewex = null;
	public de.qualalor.weather2free.httputils2service _httputils2service = null;
public static String  _process_globals() throws Exception{
_db_integer = "INTEGER";
_db_real = "REAL";
_db_text = "TEXT";
return "";
}
/**
 * Columns in the map's order; the primary key column gets AUTOINCREMENT when _autoincrement is true
 * (only valid for an INTEGER key).
 */
public static String  _createtable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _fieldsandtypes,String _primarykey,boolean _autoincrement) throws Exception{
// Example: a map of Id to INTEGER and Name to TEXT, with key Id and autoincrement true, runs
// CREATE TABLE [T] ([Id] INTEGER PRIMARY KEY AUTOINCREMENT, [Name] TEXT).
StringBuilder _sb = null;
int _i = 0;
String _field = "";
_sb = new StringBuilder();
_sb.append("CREATE TABLE [").append(_tablename).append("] (");
for (_i = 0; _i <= _fieldsandtypes.getSize()-1; _i++) {
_field = BA.ObjectToString(_fieldsandtypes.GetKeyAt(_i));
if (_i>0) { 
_sb.append(", ");};
_sb.append("[").append(_field).append("] ").append(BA.ObjectToString(_fieldsandtypes.GetValueAt(_i)));
// The key is matched with case-sensitive equals. If no field matches, the table gets no primary
// key clause.
if ((_field).equals(_primarykey)) { 
_sb.append(" PRIMARY KEY");
if (_autoincrement) { 
_sb.append(" AUTOINCREMENT");};
 };
}
_sb.append(")");
_sql.ExecNonQuery(_sb.toString());
return "";
}
/**
 * _columns may name several columns ("CityId, ValidFrom").
 */
public static String  _createindex(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,String _indexname,String _columns,boolean _unique) throws Exception{
// IF NOT EXISTS makes a repeated call do nothing. _columns is inserted unbracketed, which is what
// lets it list several columns.
_sql.ExecNonQuery("CREATE "+(_unique ? "UNIQUE " : "")+"INDEX IF NOT EXISTS ["+_indexname+"] ON ["+_tablename+"] ("+_columns+")");
return "";
}
public static String  _droptable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename) throws Exception{
_sql.ExecNonQuery("DROP TABLE IF EXISTS ["+_tablename+"]");
return "";
}
public static int  _getdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
String _v = "";
// The count comes back as text, so the check compares against "0"; with no DBVersion table, the
// version is 0.
if ((_sql.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = 'DBVersion'")).equals("0")) { 
return 0;};
// max() over an empty table yields NULL, which arrives as null and also gives 0. parseDouble
// accepts both "3" and "3.0".
_v = _sql.ExecQuerySingleResult("SELECT max(version) FROM DBVersion");
if (_v== null) { 
return 0;};
return (int) (Double.parseDouble(_v));
}
public static String  _setdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,int _version) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = null;
// The table is created on the first call; deleting before the insert leaves a single row holding
// _version.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS DBVersion (version INTEGER)");
_sql.ExecNonQuery("DELETE FROM DBVersion");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_version));
_sql.ExecNonQuery2("INSERT INTO DBVersion VALUES (?)",_args);
return "";
}
/**
 * UPDATE table SET field = value WHERE each key of _where equals its value.
 */
public static String  _updaterecord(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,String _field,Object _newvalue,anywheresoftware.b4a.objects.collections.Map _where) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = null;
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add(_newvalue);
// The new value is added to _args first, then _wherepart appends the key values. That matches the
// placeholder order: the SET ? first, then each WHERE ?.
_sql.ExecNonQuery2("UPDATE ["+_tablename+"] SET ["+_field+"] = ? WHERE "+_wherepart(_ba,_where,_args),_args);
return "";
}
public static String  _deleterecord(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _where) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = null;
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_sql.ExecNonQuery2("DELETE FROM ["+_tablename+"] WHERE "+_wherepart(_ba,_where,_args),_args);
return "";
}
/**
 * "[k1] = ? AND [k2] = ?" for the keys of _where; their values are appended to _args.
 */
public static String  _wherepart(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _where,anywheresoftware.b4a.objects.collections.List _args) throws Exception{
StringBuilder _sb = null;
int _i = 0;
_sb = new StringBuilder();
// Example: a map of CityId to 5 and Day to 2 gives "[CityId] = ? AND [Day] = ?" and appends 5,
// then 2, to _args.
for (_i = 0; _i <= _where.getSize()-1; _i++) {
if (_i>0) { 
_sb.append(" AND ");};
_sb.append("[").append(BA.ObjectToString(_where.GetKeyAt(_i))).append("] = ?");
_args.Add(_where.GetValueAt(_i));
}
return _sb.toString();
}
}
