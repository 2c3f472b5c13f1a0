package app.guest;

import an.a_2;
import an.c_2;
import app.errors.Strings;
import app.guestuser.GuestUser;
import app.result.AppData;
import rl.l_2;
import sl.e_2;

import java.util.ArrayList;
import java.util.Objects;

public final class GuestUsersParser extends e_2 implements l_2 {
    public GuestUsersParser(Object receiver) {
        super(1, receiver, GuestResponseParser.class, "parseGuestUsersData", "parseGuestUsersData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Every exception below becomes the generic service-unavailable error, so callers never see a
     * thrown parse failure.
     */
    @Override
    public Object d(Object o) {
        String p0 = (String) o;
        m7.e_2.o(p0, "p0");
        Objects.requireNonNull((GuestResponseParser) r);
        try {
            Object data = new c_2(p0).t("Data");
            // A null Data value is a success with an empty list, not an error.
            if (data != null) {
                String data2 = data.toString();
                m7.e_2.n(data2, "usersJSON.toString()");
                ArrayList<GuestUser> usersListModel = new ArrayList<>();
                // Users keep the order of the Data array.
                a_2 jsonArray = new a_2(data2);
                int i2 = 0;
                int i3 = jsonArray.g();
                while (i2 < i3) {
                    int i4 = i2 + 1;
                    c_2 jsonObject = jsonArray.c(i2);
                    usersListModel.add(new GuestUser(jsonObject));
                    i2 = i4;
                }
                return new AppData.Success<>(usersListModel);
            } else {
                return new AppData.Success<>(new ArrayList<GuestUser>());
            }
        } catch (Exception e2) {
            return Strings.toErrorData(e2, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
