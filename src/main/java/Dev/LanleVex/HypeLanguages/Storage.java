package Dev.LanleVex.HypeLanguages;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Class to manage data saved in a local SQLite file,
 * a MySQL server or MySQL through a HikariCP pool.
 */
public class Storage {

    /**
     * Class of storage system.
     */
    public enum StorageType {
        /**
         * Local file under the plugin's data folder and needs no credentials.
         */
        SQLite,
        MySQL,
        /**
         * MySQL reached through a connection pool instead of a single connection.
         */
        HikariCP
    }

    /**
     * HikariCP connection pool, used when the type is HikariCP.
     */
    private HikariDataSource Hds;

    /**
     * Connection used for the SQLite and MySQL types.
     */
    private Connection Con;

    /**
     * The host of the MySQL server.
     */
    private String Host;
    /**
     * The default port is 3306
     * be sure to get the port
     * depending in your database
     * configuration.
     */
    private String Port = "3306";
    /**
     * Name of the MySQL database to use.
     */
    private String Database;
    /**
     * The Username in your database
     * the user own your table.
     */
    private String Username;
    /**
     * Password for access to use the
     * connection to the database.
     */
    private String Password;

    /**
     * Name of the table and of the SQLite file.
     */
    private String StorageName;
    /**
     * The storage system used to connect.
     */
    private StorageType DataType;

    /**
     * Get the storage name.
     *
     * @return the storage name.
     */
    public String GetStorageName() {
        return StorageName;
    }

    /**
     * Get the storage type set.
     *
     * @return the storage type.
     */
    public StorageType GetStorageType() {
        return DataType;
    }

    /**
     * Set the storage type to use when connecting.
     *
     * @param Type the type you want to use.
     */
    public void SetStorageType(final StorageType Type) {
        DataType = Type;
    }

    /**
     * Check if the type is the one set.
     *
     * @param Type the type you want to check.
     *
     * @return true if the type set is the one else false.
     */
    public boolean IsStorageType(final StorageType Type) {
        return DataType == Type;
    }

    /**
     * Constructor of data with the name, using SQLite by default.
     *
     * @param Name name of the file save or databse name to use.
     *
     */
    public Storage(final String Name) {
        // Stays SQLite unless SetStorageType is called before Connect.
        StorageName = Name;
        DataType = Storage.StorageType.SQLite;
    }

    /**
     * Set the connection credentials
     * to connect to a sql server not
     * needed for local databases.
     * Set your credentials before connect.
     *
     * @param Host the ip address to get.
     * @param Port the port of the sql for use.
     * @param Username the name of the account own the database.
     * @param Password the password to use with the account.
     * @param Database the database to get the tables or info.
     */
    public void SetCredentials(final String Host, final String Port, final String Username, final String Password, final String Database) {
        try {
            this.Host = Host;
            this.Port = Port;
            this.Username = Username;
            this.Password = Password;
            this.Database = Database;
        } catch (Exception ex) {
            Utils.Debug("&cStorage User Credentials Error>> &f" + ex);
            Bukkit.getPluginManager().disablePlugin(Main.GetMain());
        }
    }

    /**
     * Connect with the storage type set.
     * On error, or if already connected,
     * the plugin is disabled.
     */

    public void Connect() {
        // Connects only when neither a connection nor a pool exists, and otherwise disables the
        // plugin.
        if ((Con == null) && (Hds == null)) {
            switch (DataType) {
                case SQLite -> {
                    // The file is named after the storage, so "Data" gives Data.db in the data
                    // folder.
                    final File Data = new File(Main.GetMain().getDataFolder(), StorageName + ".db");
                    if (!Data.exists()) {
                        try {
                            Data.createNewFile();
                        } catch (IOException ex) {
                            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType
                                    + " &cDataFile Error &b>> &r" + ex);
                            Bukkit.getPluginManager().disablePlugin(Main.GetMain());
                        }
                    }
                    try {
                        // Loads the JDBC driver class before asking DriverManager for a
                        // connection.
                        Class.forName("org.sqlite.JDBC");
                        try {
                            Con = DriverManager.getConnection("jdbc:sqlite:" + Data);
                            Utils.Debug("&aStorage&7: &e" + StorageName + " &aType&7: " + DataType + " &aConnected Successfully!");
                        } catch (SQLException ex) {
                            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cConnect Error &b>> &r" + ex);
                            Bukkit.getPluginManager().disablePlugin(Main.GetMain());
                        }
                    } catch (ClassNotFoundException ex) {
                        Utils.Debug("&7" + DataType + " &cClass Error &b>> &r" + ex);
                        Bukkit.getPluginManager().disablePlugin(Main.GetMain());
                    }
                }
                case MySQL -> {
                    try {
                        Class.forName("com.mysql.jdbc.Driver");
                        try {
                            // autoReconnect asks the MySQL driver to reopen a dropped connection.
                            Con = DriverManager.getConnection("jdbc:mysql://" + Host + ":" + Port + "/" + Database + "?autoReconnect=true", Username, Password);
                            Utils.Debug("&aStorage&7: &e" + StorageName + " &aType&7: " + DataType + " &aConnected Successfully!");
                        } catch (SQLException ex) {
                            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cConnect Error &b>> &r" + ex);
                            Bukkit.getPluginManager().disablePlugin(Main.GetMain());
                        }
                    } catch (ClassNotFoundException ex) {
                        Utils.Debug("&7" + DataType + " &cClass Error &b>> &r" + ex);
                        Bukkit.getPluginManager().disablePlugin(Main.GetMain());
                    }
                }
                case HikariCP -> {
                    try {
                        final HikariConfig Hc = new HikariConfig();
                        Hc.setJdbcUrl("jdbc:mysql://" + Host + ":" + Port + "/" + Database);
                        Hc.setUsername(Username);
                        Hc.setPassword(Password);
                        // The pool keeps no idle connections, holds at most 30, and waits up to
                        // 30000 ms (30 s) for a free one.
                        Hc.setMinimumIdle(0);
                        Hc.setMaximumPoolSize(30);
                        Hc.setConnectionTimeout(30000);
                        // Con is borrowed from the pool, so statements run on it as for the other types.
                        Hds = new HikariDataSource(Hc);
                        Con = Hds.getConnection();
                        Utils.Debug("&aStorage&7: &e" + StorageName + " &aType&7: " + DataType + " &aConnected Successfully!");
                    } catch (Exception ex) {
                        Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cConnect Error &b>> &r" + ex);
                        Bukkit.getPluginManager().disablePlugin(Main.GetMain());
                    }
                }
            }
        } else {
            Utils.Debug("&cError Connection Not Null");
            Bukkit.getPluginManager().disablePlugin(Main.GetMain());
        }
    }

    /**
     * Disconnect when plugin uninstall or disable.
     */
    public void Disconnect() {
        try {
            // Closes only the resource that matches the storage type.
            if (DataType != Storage.StorageType.HikariCP) {
                if ((Con != null) && (!Con.isClosed())) {
                    Con.close();
                }
            } else {
                if ((Hds != null) && (!Hds.isClosed())) {
                    Hds.close();
                }
            }
            // Logged after either branch, even when there was nothing open to close.
            Utils.Debug("&aStorage&7: &e" + StorageName + " &aType&7: " + DataType + " &aDisconnected Successfully!");
        } catch (SQLException ex) {
            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cDisconnect Error &b>> &r" + ex);
        }
    }

    /**
     * Use to check the database 
     * is connected to your database or table.
     * 
     * @return if true is connected else false
     * 
     */
    public boolean IsConnected() {
        try {
            if (DataType != Storage.StorageType.HikariCP) {
                // Checks Con for SQLite and MySQL, and the pool for HikariCP.
                return (Con != null) && !Con.isClosed();
            } else {
                return (Hds != null) && !Hds.isClosed();
            }
        } catch (SQLException ex) {
            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cCheck IsConnected Error &b>> &r" + ex);
            return false;
        }
    }

    /**
     * Get the connection to run custom statements.
     * 
     * @return the connection been used.
     */
    public Connection GetConnection() {
        try {
            if (DataType != Storage.StorageType.HikariCP) {
                return Con;
            } else {
                // Each call borrows a new connection from the pool. Closing it returns it to the
                // pool.
                return Hds.getConnection();
            }
        } catch (SQLException ex) {
            Utils.Debug("&cError GetConnection Exception>> &f" + ex);
            // Returns null when a pooled connection can't be obtained.
            return null;
        }
    }

    /**
     * Restart the data connect without
     * need to set your credentials and
     * login info.
     */
    public void Restart() {
        // Closes the current connection and drops it, so Connect connects again with the stored
        // type and credentials.
        Disconnect();
        Con = null;
        Hds = null;
        Connect();
    }

    /**
     * Execute a raw sql update.
     *
     * @param Query the query you want to do with data set.
     *
     * @deprecated Not safe way to do prepared statements.
     */
    @Deprecated()
    public void ExecuteUpdate(final String Query) {
        try {
            // The statement runs exactly as given, with no parameters bound.
            Con.createStatement().executeUpdate(Query);
        } catch (SQLException ex) {
            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cExecuteUpdate Error &b>> &r" + ex);
        }
    }

    /**
     * Execute a raw sql query and
     * return a ResultSet.
     *
     * @param Query the query you want to do with data set.
     *
     * @return the result set of the query.
     *
     * @deprecated Not safe way to do prepared statements.
     */
    @Deprecated()
    public ResultSet ExecuteQuery(final String Query) {
        try {
            // The query runs exactly as given, and the result set stays open for the caller.
            return Con.createStatement().executeQuery(Query);
        } catch (SQLException ex) {
            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cExecuteQuery Error &b>> &r" + ex);
        }
        // Returns null on failure, so callers must check before reading.
        return null;
    }

    /**
     * Create a prepared statement to update data
     * with the given values as parameters.
     *
     * @param Query prepared query.
     * @param Objects the objects to set in the query.
     */
    public void ExecuteUpdate(final String Query, final Object... Objects) {
        // Values are bound in order starting at index 1. In ("... WHERE Uuid = ?", uuid), the
        // uuid fills the first "?". The statement is closed once it has run.
        try (final PreparedStatement Ps = Con.prepareStatement(Query)) {
            int Count = 1;
            for (Object Obj : Objects) {
                Ps.setObject(Count, Obj);
                Count++;
            }
            // Errors are only logged, so the caller can't tell whether the update ran.
            Ps.execute();
        } catch (SQLException ex) {
            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cExecuteUpdate Error &b>> &r" + ex);
        }
    }

    /**
     * Create a prepared statement to query data
     * with the given values as parameters.
     *
     * @param Query prepared query.
     * @param Objects the objects to set in the query.
     *
     * @return when finish the result set for get your data.
     */
    public ResultSet ExecuteQuery(final String Query, final Object... Objects) {
        try {
            final PreparedStatement Ps = Con.prepareStatement(Query);
            int Count = 1;
            for (Object Obj : Objects) {
                Ps.setObject(Count, Obj);
                Count++;
            }
            // The result set is left open for the caller to read, and closing it closes the statement.
            Ps.closeOnCompletion();
            return Ps.executeQuery();
        } catch (SQLException ex) {
            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cExecuteQuery Error &b>> &r" + ex);
        }
        // Returns null on failure, so callers must check before reading.
        return null;
    }

    /**
     * Get the value of a column for the given uuid.
     *
     * @param Uuid the uuid to find for the column.
     * @param Table the name of the table to get the info.
     * @param Section the column to get the data flag.
     *
     * @return object from the column found.
     */
    public Object GetValue(final UUID Uuid, final String Table, final String Section) {
        // Table is joined into the SQL text, and only the uuid is bound as a parameter.
        try (final ResultSet Rs = ExecuteQuery("SELECT * FROM " + Table + " WHERE Uuid = ?;", Uuid.toString())) {
            Object Value = null;
            if (Rs.next()) {
                Value = Rs.getObject(Section);
            }
            Value = Rs.getObject(Section);
            return Value;
        } catch (SQLException ex) {
            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cGetObject Error &b>> &r" + ex);
        }
        return null;
    }

    /**
     * Set the value of a column for the given uuid.
     *
     * @param Uuid the uuid to set the data.
     * @param Table the table to set the data or player.
     * @param Section the column where we will set the info.
     * @param Value the value we will set in the column.
     */
    public void SetValue(final UUID Uuid, final String Table, final String Section, final Object Value) {
        try {
            // Table and Section are joined into the SQL text. Value fills the first "?" and the
            // uuid the second, in placeholder order.
            ExecuteUpdate("UPDATE " + Table + " SET " + Section + " = ? WHERE Uuid = ?;", Value, Uuid.toString());
        } catch (Exception ex) {
            Utils.Debug("&cStorage&7: &e" + StorageName + " &cType&7: " + DataType + " &cSetObject Error &b>> &r" + ex);
        }
    }
}
