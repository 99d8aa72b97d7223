/*
 * Service that reads MySQL settings from the plugin config and holds one JDBC connection wrapper.
 * register writes a MySQL.Use default of false and connects only when the config says true.
 * setupMySQL, called from the command, forces Use to true and fills in connection defaults. It
 * then saves and builds a new wrapper, which connects at once. The inner class owns the Connection
 * and recovers from SQL errors by closing and reconnecting. unregister closes the connection when
 * the plugin is disabled.
 */
package xyz.talrorix.Yuna.services;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import xyz.talrorix.Yuna.Service;
import xyz.talrorix.Yuna.Yuna;

public class MySQLService implements Service {

    private mysql MySQL;

    @Override
    public void register() {
        // usemysql is still its initial false here, so the default written is false.
        Yuna.getYuna().getConfig().addDefault("MySQL.Use", usemysql);
        Yuna.getYuna().getConfig().options().copyDefaults(true);
        Yuna.getYuna().saveConfig();
        usemysql = Yuna.getYuna().getConfig().getBoolean("MySQL.Use");
        if (usemysql) {
            setupmysql();
        }

    }

    public boolean usemysql= false;

    public void setupMySQL() {
        setupmysql();
    }

    private void setupmysql()  {
        // Storing true means a later restart connects inside register without running setup again.
        Yuna.getYuna().getConfig().set("MySQL.Use", true);

        // addDefault only fills keys that are missing, so values set through the command are kept.
        Yuna.getYuna().getConfig().addDefault("MySQL.Host", "localhost");
        Yuna.getYuna().getConfig().addDefault("MySQL.Database", "Yuna");
        Yuna.getYuna().getConfig().addDefault("MySQL.User", "Yuna");
        Yuna.getYuna().getConfig().addDefault("MySQL.Password", "masterpw");

        Yuna.getYuna().getConfig().options().copyDefaults(true);
        Yuna.getYuna().saveConfig();

        String Host = Yuna.getYuna().getConfig().getString("MySQL.Host");
        String Database = Yuna.getYuna().getConfig().getString("MySQL.Database");
        String User = Yuna.getYuna().getConfig().getString("MySQL.User");
        String Password = Yuna.getYuna().getConfig().getString("MySQL.Password");

        MySQL = new mysql(Host, Database, User, Password);
    }

    @Override
    public void unregister() {

        if (MySQL != null) {
            MySQL.close();
        }

    }

    /**
     * Returns null until a setup has run.
     */
    public mysql getMySQL() {return MySQL;}

    class mysql {

        private Connection con;

        private String HOST;
        private String DATABASE;
        private String USER;
        private String PASSWORD;

        public mysql(String host, String database, String user, String password) {

            HOST = host;
            DATABASE = database;
            USER = user;
            PASSWORD = password;

            // Connects during construction, so a wrapper exists even when the attempt failed.
            connect();

        }

        public void connect()
        {
            Yuna.getYuna().sendLogMessage("MySQL -> Connect -> ...");
            try
            {
                con = DriverManager.getConnection("jdbc:mysql://" + HOST + ":3306/" + DATABASE + "?autoReconnect=true", USER, PASSWORD);
                Yuna.getYuna().sendLogMessage("MySQL -> Connect -> Completed");
            } catch (SQLException e) {
                // Failure is only logged, so callers learn of it only through later errors.
                Yuna.getYuna().sendLogMessage("MySQL -> Connect -> Error:" + e.getMessage());
            }
        }

        public void close() {
            Yuna.getYuna().sendLogMessage("MySQL -> Close -> ...");
            try
            {
                if(con != null)
                {
                    con.close();
                    Yuna.getYuna().sendLogMessage("MySQL -> Close -> Completed");
                }
            } catch (SQLException e)
            {
                Yuna.getYuna().sendLogMessage("MySQL -> Close -> Error:" + e.getMessage());
            }
        }

        public void update(String qry)
        {
            try
            {
                // A missing connection is turned into an SQLException so it takes the same
                // close-and-reconnect path.
                if (con == null) throw new SQLException("No connection");
                // try-with-resources closes the statement after the update.
                try (Statement st = con.createStatement())
                {
                    st.executeUpdate(qry);
                }
            }
            catch (SQLException e) {
                // Any SQL error closes and reopens the connection, and the failed statement is not
                // retried.
                close();
                connect();
                Yuna.getYuna().sendLogMessage("MySQL -> Update -> Error:" + e.getMessage());
            }
        }

        public ResultSet query(String qry)
        {
            ResultSet rs = null;
            try
            {
                if (con == null) throw new SQLException("No connection");
                Statement st = con.createStatement();
                rs = st.executeQuery(qry);
            } catch (SQLException e)
            {
                close();
                connect();
                Yuna.getYuna().sendLogMessage("MySQL -> Query -> Error:" + e.getMessage());
            }
            // Returns null when the query failed, so callers must check before reading rows.
            return rs;
        }


    }

}
