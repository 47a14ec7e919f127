/*
 * Stand-in for the de.qualalor.changelog library's ChangeLogDialog: reads a change log text file
 * (assets or a file directory) and shows it in an AlertDialog. Format, one entry a line:
 * "$ <version>" starts a version's section ("$ END_OF_CHANGE_LOG" ends the log), "% title",
 * "_ subtitle", "! free text", "* bullet", "# numbered item". firstRun() is true while the app's
 * versionName differs from the one stored (in this class's own SharedPreferences) when the log was
 * last shown.
 */
package de.qualalor.changelog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import anywheresoftware.b4a.BA;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChangeLogDialog {
    private static final String PREFS = "de.qualalor.changelog", KEY = "lastVersion";
    private Context ctx;
    private String dir, file, title = "", fullTitle = "", okButton = "OK", showFullButton = "";

    /** dir: a directory, or the assets marker (anything that is not an existing directory). */
    public void Initialize(BA ba, String dir, String file) {
        this.ctx = ba.context;
        this.dir = dir;
        this.file = file;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setFullTitle(String s) {
        fullTitle = s;
    }

    public void setOkButton(String s) {
        okButton = s;
    }

    public void setShowFullButton(String s) {
        showFullButton = s;
    }

    private SharedPreferences prefs() {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String thisVersion() {
        try {
            return String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    /** True on the first start of this app version (also on the first start at all). */
    public boolean firstRun() {
        return !thisVersion().equals(prefs().getString(KEY, ""));
    }

    /**
     * Shows what is new since the version stored last (title, OK and "show full" buttons), or the
     * whole log (full title) when nothing is new; then stores this version.
     */
    public void ShowChangelog() {
        String last = firstRun() ? prefs().getString(KEY, "") : null;
        CharSequence news = last == null ? "" : render(last);
        prefs().edit().putString(KEY, thisVersion()).commit();
        if (news.length() == 0) {
            showFull();
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setMessage(news)
                .setPositiveButton(okButton, null);
        if (showFullButton.length() > 0)
            b.setNegativeButton(showFullButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int which) {
                    showFull();
                }
            });
        b.show();
    }

    private void showFull() {
        new AlertDialog.Builder(ctx).setTitle(fullTitle).setMessage(render(null)).setPositiveButton(okButton, null)
                .show();
    }

    /** The log as styled text: all of it (stopAt null) or the sections before version stopAt. */
    private CharSequence render(String stopAt) {
        StringBuilder html = new StringBuilder();
        try (InputStream in = new java.io.File(dir).isDirectory() ? new java.io.FileInputStream(new java.io.File(dir, file))
                : ctx.getAssets().open(file);
                BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            int number = 0;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0)
                    continue;
                char kind = line.charAt(0);
                String text = TextUtils.htmlEncode(line.substring(1).trim());
                if (kind == '$') {
                    if (text.equals("END_OF_CHANGE_LOG") || text.equals(stopAt))
                        break;
                    continue;
                }
                number = kind == '#' ? number + 1 : 0;
                if (kind == '%')
                    html.append("<br><b><big>").append(text).append("</big></b><br>");
                else if (kind == '_')
                    html.append("<i>").append(text).append("</i><br>");
                else if (kind == '*')
                    html.append("&#8226; ").append(text).append("<br>");
                else if (kind == '#')
                    html.append(number).append(". ").append(text).append("<br>");
                else // '!' free text, or a line without a marker
                    html.append(kind == '!' ? text : TextUtils.htmlEncode(line)).append("<br>");
            }
        } catch (Exception e) {
            BA.LogInfo("ChangeLogDialog: " + e);
        }
        return html.length() == 0 ? "" : Html.fromHtml(html.toString().replaceFirst("^<br>", ""), Html.FROM_HTML_MODE_LEGACY);
    }
}
