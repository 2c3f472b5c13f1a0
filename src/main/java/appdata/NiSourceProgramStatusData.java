/*
 * Value holder for a program's name, status text and numeric id. equals compares all three fields,
 * and hashCode mixes the same three fields, so two equal instances hash alike.
 */
package appdata;

import app.accountinfo.DefaultAccountObserver;

import app.success.ResourceUtils;

import common.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class NiSourceProgramStatusData {
    public final String programName;
    public final String status;
    public final int id;

    public NiSourceProgramStatusData(String programName, String status, int id) {
        this.programName = programName;
        this.status = status;
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NiSourceProgramStatusData)) {
            return false;
        }
        NiSourceProgramStatusData niSourceProgramStatusData = (NiSourceProgramStatusData) obj;
        // Intrinsics.areEqual treats two nulls as equal, so null names or statuses compare without
        // throwing.
        if (!Intrinsics.areEqual(this.programName, niSourceProgramStatusData.programName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, niSourceProgramStatusData.status)) {
            return false;
        }
        if (this.id == niSourceProgramStatusData.id) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // programName is dereferenced here, so a null programName throws in hashCode even though
        // equals accepts it.
        return Integer.hashCode(this.id) + ResourceUtils.hashWith(this.status, this.programName.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        String programName = this.programName;
        String status = this.status;
        int id = this.id;
        // Builds the text in field order, with the id appended last before the closing
        // parenthesis.
        return DefaultAccountObserver.appendAndBuild(
                Strings.startBuilder("NiSourceProgramStatusData(programName=", programName, ", status=", status, ", id="),
                id, ")");
    }
}
