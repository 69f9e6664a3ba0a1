/*
 * Defines the app's Room SQLite schema of ten tables, creates them on a fresh database, checks
 * them on every open, wipes them on demand and hands out one lazily built DAO object per
 * interface. Room calls createOpenHelper once while it sets up the database. The RoomOpenHelper
 * built there calls back into the anonymous Delegate: createAllTables on a new file, dropAllTables
 * plus createAllTables on a destructive upgrade, onValidateSchema after migrations, and onOpen on
 * each open. Every table except metrics_table, selected_station and audio_progress holds a user
 * name that is a foreign key to users.name with CASCADE on update and delete, so deleting or
 * renaming a user reaches those rows. The DAO accessors at the bottom share this instance, its
 * open helper and its invalidation tracker.
 */
package com.dorroria.ondaceroradio.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB_Impl
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB_Impl
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB_Impl
import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB_Impl
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB_Impl
import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB_Impl
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB_Impl
import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB
import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB_Impl
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB_Impl
import com.dorroria.ondaceroradio.data.db.users.UserApiDB
import com.dorroria.ondaceroradio.data.db.users.UserApiDB_Impl

/**
 * Concrete AppDatabase that Room instantiates. Every DAO field passes this instance to its DAO
 * object, so all DAOs share one connection pool, one transaction state and one invalidation
 * tracker.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's lazy defaults to synchronized initialisation, so concurrent first calls to usersDao()
   * still build only one UserApiDB_Impl. Each later call returns that same object. The other nine
   * DAO fields below follow the same pattern.
   */
  private val _userApiDB: Lazy<UserApiDB> = lazy {
    UserApiDB_Impl(this)
  }

  private val _loggedUserApiDB: Lazy<LoggedUserApiDB> = lazy {
    LoggedUserApiDB_Impl(this)
  }

  private val _favoritesApiDB: Lazy<FavoritesApiDB> = lazy {
    FavoritesApiDB_Impl(this)
  }

  private val _playlistItemsApiDB: Lazy<PlaylistItemsApiDB> = lazy {
    PlaylistItemsApiDB_Impl(this)
  }

  private val _settingsApiDB: Lazy<SettingsApiDB> = lazy {
    SettingsApiDB_Impl(this)
  }

  private val _metricsApiDB: Lazy<MetricsApiDB> = lazy {
    MetricsApiDB_Impl(this)
  }

  private val _selectedStationApiDB: Lazy<SelectedStationApiDB> = lazy {
    SelectedStationApiDB_Impl(this)
  }

  private val _audioProgressApiDB: Lazy<AudioProgressApiDB> = lazy {
    AudioProgressApiDB_Impl(this)
  }

  private val _tooltipScreenApiDB: Lazy<TooltipScreenApiDB> = lazy {
    TooltipScreenApiDB_Impl(this)
  }

  private val _ratingEventApiDB: Lazy<RatingEventApiDB> = lazy {
    RatingEventApiDB_Impl(this)
  }

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for all database access. The RoomOpenHelper
   * callback decides between create, migrate and validate when the file is opened, and the
   * delegate's version 11 is the schema version it compares against the file's stored version.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(11) {
      // Runs only when the database file is new (version 0). Each statement uses IF NOT EXISTS, so
      // a table that already exists is left as it is. The column lists must stay in step with
      // onValidateSchema below, because every later open compares the live tables against that
      // description.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))")
        // name is both the primary key and a foreign key to users.name, so each user has at most
        // one logged_user row. Renaming the user updates this row, and deleting the user removes
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `logged_user` (`name` TEXT NOT NULL, `settings_configured` INTEGER NOT NULL, PRIMARY KEY(`name`), FOREIGN KEY(`name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // uid is an AUTOINCREMENT integer key, so one user can own many favorites. SQLite never
        // reuses the id of a deleted row here, because AUTOINCREMENT tracks the highest id in
        // sqlite_sequence.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`name` TEXT NOT NULL, `description` TEXT NOT NULL, `presenters` TEXT NOT NULL, `program_url` TEXT NOT NULL, `section_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `user_name` TEXT NOT NULL, `program_id` TEXT NOT NULL, `section_id` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`user_name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Index on the foreign key column. Without it, every cascade from users and every per-user
        // lookup would have to scan the whole favorites table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_favorites_user_name` ON `favorites` (`user_name`)")
        // audio_id alone is the primary key, so one audio_id can exist in only one row whichever
        // user_name it carries. Columns declared without NOT NULL (player_audio_url, program_id,
        // type, program_name, section_name, share_url, progress_seconds, linked_news_url,
        // linked_news_title) may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`audio_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `download_status` TEXT NOT NULL, `download_path` TEXT NOT NULL, `date` TEXT NOT NULL, `duration` TEXT NOT NULL, `audioType` TEXT NOT NULL, `player_audio_url` TEXT, `program_id` TEXT, `type` TEXT, `program_name` TEXT, `section_name` TEXT, `position` INTEGER NOT NULL, `share_url` TEXT, `progress_seconds` INTEGER, `linked_news_url` TEXT, `linked_news_title` TEXT, `user_name` TEXT NOT NULL, PRIMARY KEY(`audio_id`), FOREIGN KEY(`user_name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_user_name` ON `playlist` (`user_name`)")
        // The primary key is the setting name alone, not the name paired with user_name, so each
        // setting name occurs once in the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`name` TEXT NOT NULL, `value` INTEGER NOT NULL, `user_name` TEXT NOT NULL, PRIMARY KEY(`name`), FOREIGN KEY(`user_name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_settings_user_name` ON `settings` (`user_name`)")
        // Stands alone: it has no foreign key, so deleting users does not touch it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `metrics_table` (`metric_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `metric_new_user` INTEGER NOT NULL)")
        // username has no foreign key to users, unlike the user_name columns elsewhere, so
        // deleting or renaming a user leaves this row unchanged.
        db.execSQL("CREATE TABLE IF NOT EXISTS `selected_station` (`station_id` TEXT NOT NULL, `name` TEXT NOT NULL, `frequency` TEXT NOT NULL, `username` TEXT NOT NULL, `front_page_url` TEXT, PRIMARY KEY(`station_id`))")
        // Keyed only by audio_id with no user link. It holds one progress value and one timestamp
        // per audio id, and this table has no link to the playlist table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_progress` (`progress_seconds` INTEGER NOT NULL, `date_millis` INTEGER NOT NULL, `audio_id` TEXT NOT NULL, PRIMARY KEY(`audio_id`))")
        // tooltip_screen_id alone is the primary key, so each screen id has one row, and user_name
        // only ties that row to a user for cascading.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tooltips` (`has_been_shown` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `tooltip_screen_id` INTEGER NOT NULL, PRIMARY KEY(`tooltip_screen_id`), FOREIGN KEY(`user_name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tooltips_user_name` ON `tooltips` (`user_name`)")
        // event_id is the text primary key, and rating_date is stored as an INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rating_event` (`rating_event` TEXT NOT NULL, `rating_date` INTEGER NOT NULL, `event_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, PRIMARY KEY(`event_id`), FOREIGN KEY(`user_name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rating_event_user_name` ON `rating_event` (`user_name`)")
        // Room's bookkeeping table. The identity hash written into it must equal the first hash
        // passed to RoomOpenHelper below, or opening the database fails the identity check.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e10c4e01180b8eb3da9366e1d11191d')")
      }

      // Called by RoomOpenHelper when an upgrade has no migration path and destructive fallback is
      // allowed. createAllTables runs afterwards, so all rows in these ten tables are lost.
      // Foreign keys are not switched on until onOpen, so the drop order does not matter.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `users`")
        db.execSQL("DROP TABLE IF EXISTS `logged_user`")
        db.execSQL("DROP TABLE IF EXISTS `favorites`")
        db.execSQL("DROP TABLE IF EXISTS `playlist`")
        db.execSQL("DROP TABLE IF EXISTS `settings`")
        db.execSQL("DROP TABLE IF EXISTS `metrics_table`")
        db.execSQL("DROP TABLE IF EXISTS `selected_station`")
        db.execSQL("DROP TABLE IF EXISTS `audio_progress`")
        db.execSQL("DROP TABLE IF EXISTS `tooltips`")
        db.execSQL("DROP TABLE IF EXISTS `rating_event`")
        // mCallbacks stays null when no RoomDatabase.Callback was registered on the builder. The
        // null check skips the loop in that case.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a brand new database. It only forwards to the registered
      // callbacks, which can seed rows into the new tables.
      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      // Runs on every open, after any creation or migration.
      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is stored first so that Room's transaction and query helpers can use this
        // connection from here on.
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        // Installs the triggers and temporary table that the InvalidationTracker needs to notice
        // writes to the ten tables. It runs before the user callbacks so that writes made inside
        // those callbacks are also observed.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      // Runs before any migration. Removes Room's full-text-search content sync triggers so a
      // migration can alter tables without them firing.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // No post-migration work is needed for this schema.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Called after migrations. For each table it builds the expected shape, reads the live shape
      // from SQLite, and returns a failed result naming the first table that differs, with both
      // shapes in the message. RoomOpenHelper turns a failed result into an exception, so opening
      // the database stops there.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // TableInfo.Column takes the name, the declared type, notNull, the 1-based position in the
        // primary key (0 means not part of it), the default value and where the column came from.
        // Here name is not null and is the first and only primary key column.
        val _columnsUsers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(1)
        _columnsUsers.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets matter: the live table must also have no foreign keys and no indices, or
        // equals fails.
        val _foreignKeysUsers: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUsers: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUsers: TableInfo = TableInfo("users", _columnsUsers, _foreignKeysUsers,
            _indicesUsers)
        val _existingUsers: TableInfo = TableInfo.read(db, "users")
        // One mismatch stops the check immediately, so later tables are not inspected until this
        // one matches.
        if (!_infoUsers.equals(_existingUsers)) {
          // The message shows the table name, the DAO type named in the text, the expected
          // TableInfo and the found one, to help locate the migration that left the table wrong.
          return RoomOpenHelper.ValidationResult(false, """
              |users(com.dorroria.ondaceroradio.data.db.users.UserDAO).
              | Expected:
              |""".trimMargin() + _infoUsers + """
              |
              | Found:
              |""".trimMargin() + _existingUsers)
        }
        val _columnsLoggedUser: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        _columnsLoggedUser.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLoggedUser.put("settings_configured", TableInfo.Column("settings_configured",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLoggedUser: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(1)
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns, and the referenced columns in matching order: logged_user.name points to
        // users.name.
        _foreignKeysLoggedUser.add(TableInfo.ForeignKey("users", "CASCADE", "CASCADE",
            listOf("name"), listOf("name")))
        val _indicesLoggedUser: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLoggedUser: TableInfo = TableInfo("logged_user", _columnsLoggedUser,
            _foreignKeysLoggedUser, _indicesLoggedUser)
        val _existingLoggedUser: TableInfo = TableInfo.read(db, "logged_user")
        if (!_infoLoggedUser.equals(_existingLoggedUser)) {
          return RoomOpenHelper.ValidationResult(false, """
              |logged_user(com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO).
              | Expected:
              |""".trimMargin() + _infoLoggedUser + """
              |
              | Found:
              |""".trimMargin() + _existingLoggedUser)
        }
        // Ten entries, matching the ten columns created for favorites.
        val _columnsFavorites: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsFavorites.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("presenters", TableInfo.Column("presenters", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("program_url", TableInfo.Column("program_url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("section_url", TableInfo.Column("section_url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("image_url", TableInfo.Column("image_url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("user_name", TableInfo.Column("user_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("program_id", TableInfo.Column("program_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFavorites.put("section_id", TableInfo.Column("section_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // uid is primary key position 1. AUTOINCREMENT is not part of the TableInfo comparison, so
        // it is not described here.
        _columnsFavorites.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavorites: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysFavorites.add(TableInfo.ForeignKey("users", "CASCADE", "CASCADE",
            listOf("user_name"), listOf("name")))
        // Each indexed table expects exactly one index. An extra index left behind by a migration
        // would make equals fail.
        val _indicesFavorites: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Index arguments are the name, unique = false, the indexed columns and their sort orders.
        // The name must match the one in createAllTables exactly.
        _indicesFavorites.add(TableInfo.Index("index_favorites_user_name", false,
            listOf("user_name"), listOf("ASC")))
        val _infoFavorites: TableInfo = TableInfo("favorites", _columnsFavorites,
            _foreignKeysFavorites, _indicesFavorites)
        val _existingFavorites: TableInfo = TableInfo.read(db, "favorites")
        if (!_infoFavorites.equals(_existingFavorites)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorites(com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO).
              | Expected:
              |""".trimMargin() + _infoFavorites + """
              |
              | Found:
              |""".trimMargin() + _existingFavorites)
        }
        // Twenty columns. audio_id is primary key position 1, and the false notNull flags must
        // match the nullable columns in the CREATE statement. For example, position is NOT NULL
        // (true) but progress_seconds is nullable (false).
        val _columnsPlaylist: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(20)
        _columnsPlaylist.put("audio_id", TableInfo.Column("audio_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("download_status", TableInfo.Column("download_status", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("download_path", TableInfo.Column("download_path", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("duration", TableInfo.Column("duration", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("audioType", TableInfo.Column("audioType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("player_audio_url", TableInfo.Column("player_audio_url", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("program_id", TableInfo.Column("program_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("program_name", TableInfo.Column("program_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("section_name", TableInfo.Column("section_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("share_url", TableInfo.Column("share_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("progress_seconds", TableInfo.Column("progress_seconds", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("linked_news_url", TableInfo.Column("linked_news_url", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("linked_news_title", TableInfo.Column("linked_news_title", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylist.put("user_name", TableInfo.Column("user_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylist: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysPlaylist.add(TableInfo.ForeignKey("users", "CASCADE", "CASCADE",
            listOf("user_name"), listOf("name")))
        val _indicesPlaylist: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesPlaylist.add(TableInfo.Index("index_playlist_user_name", false,
            listOf("user_name"), listOf("ASC")))
        val _infoPlaylist: TableInfo = TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist,
            _indicesPlaylist)
        val _existingPlaylist: TableInfo = TableInfo.read(db, "playlist")
        if (!_infoPlaylist.equals(_existingPlaylist)) {
          return RoomOpenHelper.ValidationResult(false, """
              |playlist(com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO).
              | Expected:
              |""".trimMargin() + _infoPlaylist + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylist)
        }
        // Only name carries a primary key position (1), which matches the single-column key in the
        // CREATE statement.
        val _columnsSettings: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsSettings.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("value", TableInfo.Column("value", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("user_name", TableInfo.Column("user_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSettings: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysSettings.add(TableInfo.ForeignKey("users", "CASCADE", "CASCADE",
            listOf("user_name"), listOf("name")))
        val _indicesSettings: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesSettings.add(TableInfo.Index("index_settings_user_name", false,
            listOf("user_name"), listOf("ASC")))
        val _infoSettings: TableInfo = TableInfo("settings", _columnsSettings, _foreignKeysSettings,
            _indicesSettings)
        val _existingSettings: TableInfo = TableInfo.read(db, "settings")
        if (!_infoSettings.equals(_existingSettings)) {
          return RoomOpenHelper.ValidationResult(false, """
              |settings(com.dorroria.ondaceroradio.data.db.settings.SettingsDAO).
              | Expected:
              |""".trimMargin() + _infoSettings + """
              |
              | Found:
              |""".trimMargin() + _existingSettings)
        }
        // metric_id is the INTEGER primary key. There are no foreign keys and no indices, so both
        // sets stay empty.
        val _columnsMetricsTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsMetricsTable.put("metric_id", TableInfo.Column("metric_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMetricsTable.put("metric_new_user", TableInfo.Column("metric_new_user", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMetricsTable: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesMetricsTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMetricsTable: TableInfo = TableInfo("metrics_table", _columnsMetricsTable,
            _foreignKeysMetricsTable, _indicesMetricsTable)
        val _existingMetricsTable: TableInfo = TableInfo.read(db, "metrics_table")
        if (!_infoMetricsTable.equals(_existingMetricsTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |metrics_table(com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO).
              | Expected:
              |""".trimMargin() + _infoMetricsTable + """
              |
              | Found:
              |""".trimMargin() + _existingMetricsTable)
        }
        // Five columns with station_id as the key. Only front_page_url may be null, and the empty
        // foreign key set reflects that username is not linked to users.
        val _columnsSelectedStation: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(5)
        _columnsSelectedStation.put("station_id", TableInfo.Column("station_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSelectedStation.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSelectedStation.put("frequency", TableInfo.Column("frequency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSelectedStation.put("username", TableInfo.Column("username", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSelectedStation.put("front_page_url", TableInfo.Column("front_page_url", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSelectedStation: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesSelectedStation: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSelectedStation: TableInfo = TableInfo("selected_station", _columnsSelectedStation,
            _foreignKeysSelectedStation, _indicesSelectedStation)
        val _existingSelectedStation: TableInfo = TableInfo.read(db, "selected_station")
        if (!_infoSelectedStation.equals(_existingSelectedStation)) {
          return RoomOpenHelper.ValidationResult(false, """
              |selected_station(com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO).
              | Expected:
              |""".trimMargin() + _infoSelectedStation + """
              |
              | Found:
              |""".trimMargin() + _existingSelectedStation)
        }
        // Map insertion order does not matter: Room compares columns by name, so audio_id being
        // listed last still matches its declared key position 1.
        val _columnsAudioProgress: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsAudioProgress.put("progress_seconds", TableInfo.Column("progress_seconds", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioProgress.put("date_millis", TableInfo.Column("date_millis", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioProgress.put("audio_id", TableInfo.Column("audio_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudioProgress: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesAudioProgress: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAudioProgress: TableInfo = TableInfo("audio_progress", _columnsAudioProgress,
            _foreignKeysAudioProgress, _indicesAudioProgress)
        val _existingAudioProgress: TableInfo = TableInfo.read(db, "audio_progress")
        if (!_infoAudioProgress.equals(_existingAudioProgress)) {
          return RoomOpenHelper.ValidationResult(false, """
              |audio_progress(com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO).
              | Expected:
              |""".trimMargin() + _infoAudioProgress + """
              |
              | Found:
              |""".trimMargin() + _existingAudioProgress)
        }
        // tooltip_screen_id is an INTEGER key (position 1), and has_been_shown is a not-null
        // INTEGER.
        val _columnsTooltips: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsTooltips.put("has_been_shown", TableInfo.Column("has_been_shown", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTooltips.put("user_name", TableInfo.Column("user_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTooltips.put("tooltip_screen_id", TableInfo.Column("tooltip_screen_id", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTooltips: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysTooltips.add(TableInfo.ForeignKey("users", "CASCADE", "CASCADE",
            listOf("user_name"), listOf("name")))
        val _indicesTooltips: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesTooltips.add(TableInfo.Index("index_tooltips_user_name", false,
            listOf("user_name"), listOf("ASC")))
        val _infoTooltips: TableInfo = TableInfo("tooltips", _columnsTooltips, _foreignKeysTooltips,
            _indicesTooltips)
        val _existingTooltips: TableInfo = TableInfo.read(db, "tooltips")
        if (!_infoTooltips.equals(_existingTooltips)) {
          return RoomOpenHelper.ValidationResult(false, """
              |tooltips(com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenDAO).
              | Expected:
              |""".trimMargin() + _infoTooltips + """
              |
              | Found:
              |""".trimMargin() + _existingTooltips)
        }
        // Four columns: event_id is the text key, and rating_date is a not-null INTEGER.
        val _columnsRatingEvent: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsRatingEvent.put("rating_event", TableInfo.Column("rating_event", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRatingEvent.put("rating_date", TableInfo.Column("rating_date", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRatingEvent.put("event_id", TableInfo.Column("event_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRatingEvent.put("user_name", TableInfo.Column("user_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRatingEvent: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysRatingEvent.add(TableInfo.ForeignKey("users", "CASCADE", "CASCADE",
            listOf("user_name"), listOf("name")))
        val _indicesRatingEvent: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesRatingEvent.add(TableInfo.Index("index_rating_event_user_name", false,
            listOf("user_name"), listOf("ASC")))
        val _infoRatingEvent: TableInfo = TableInfo("rating_event", _columnsRatingEvent,
            _foreignKeysRatingEvent, _indicesRatingEvent)
        val _existingRatingEvent: TableInfo = TableInfo.read(db, "rating_event")
        if (!_infoRatingEvent.equals(_existingRatingEvent)) {
          return RoomOpenHelper.ValidationResult(false, """
              |rating_event(com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO).
              | Expected:
              |""".trimMargin() + _infoRatingEvent + """
              |
              | Found:
              |""".trimMargin() + _existingRatingEvent)
        }
        // Reached only when all ten tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "4e10c4e01180b8eb3da9366e1d11191d", "4b1da5e4f31b219445635a6a8aaa4161")
    // The database file name comes from the builder configuration. A null name, as used for
    // in-memory builders, gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The factory comes from the builder configuration, so the SQLite implementation is chosen
    // there. The returned helper opens the database lazily and runs the callback above on first
    // access.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Registers every table so that observable queries are notified after writes to any of them.
   * Both maps are empty because the schema has no FTS shadow tables and no views.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "users", "logged_user",
        "favorites", "playlist", "settings", "metrics_table", "selected_station",
        "audio_progress", "tooltips", "rating_event")
  }

  /**
   * Deletes every row but keeps the tables, then reclaims space. assertNotMainThread throws when
   * this runs on the main thread, unless the builder allowed main-thread queries.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Runs through Room's own beginTransaction so the invalidation tracker is refreshed when the
      // transaction ends.
      super.beginTransaction()
      // Foreign key checks wait until commit. Deleting users before its child tables therefore
      // cannot fail partway, and at commit every table is empty, so no check can fail.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `users`")
      _db.execSQL("DELETE FROM `logged_user`")
      _db.execSQL("DELETE FROM `favorites`")
      _db.execSQL("DELETE FROM `playlist`")
      _db.execSQL("DELETE FROM `settings`")
      _db.execSQL("DELETE FROM `metrics_table`")
      _db.execSQL("DELETE FROM `selected_station`")
      _db.execSQL("DELETE FROM `audio_progress`")
      _db.execSQL("DELETE FROM `tooltips`")
      _db.execSQL("DELETE FROM `rating_event`")
      // If any DELETE throws, this line is skipped and endTransaction rolls back all deletions.
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs in finally so the transaction is always closed, even after an
      // exception.
      super.endTransaction()
      // A full WAL checkpoint writes the logged pages into the main file before VACUUM. The
      // returned cursor is closed straight away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. If the caller wrapped this call in its own
      // transaction, inTransaction() is still true and the step is skipped, leaving the deleted
      // pages unreclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation asks for. Room uses
   * this map to check that the builder supplied those converters. The lists come from each DAO
   * class's getRequiredConverters.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(UserApiDB::class.java, UserApiDB_Impl.getRequiredConverters())
    _typeConvertersMap.put(LoggedUserApiDB::class.java, LoggedUserApiDB_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoritesApiDB::class.java, FavoritesApiDB_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlaylistItemsApiDB::class.java,
        PlaylistItemsApiDB_Impl.getRequiredConverters())
    _typeConvertersMap.put(SettingsApiDB::class.java, SettingsApiDB_Impl.getRequiredConverters())
    _typeConvertersMap.put(SelectedStationApiDB::class.java,
        SelectedStationApiDB_Impl.getRequiredConverters())
    _typeConvertersMap.put(MetricsApiDB::class.java, MetricsApiDB_Impl.getRequiredConverters())
    _typeConvertersMap.put(AudioProgressApiDB::class.java,
        AudioProgressApiDB_Impl.getRequiredConverters())
    _typeConvertersMap.put(TooltipScreenApiDB::class.java,
        TooltipScreenApiDB_Impl.getRequiredConverters())
    _typeConvertersMap.put(RatingEventApiDB::class.java,
        RatingEventApiDB_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No AutoMigrationSpec classes are needed, so an empty set is returned.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns a fresh empty list, so this class contributes no automatic migrations.
   */
  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the single DAO object created on first use by its lazy field, so
   * repeated calls give the same instance.
   */
  override fun usersDao(): UserApiDB = _userApiDB.value

  override fun loggedUserDao(): LoggedUserApiDB = _loggedUserApiDB.value

  override fun favoritesDao(): FavoritesApiDB = _favoritesApiDB.value

  override fun playlistDao(): PlaylistItemsApiDB = _playlistItemsApiDB.value

  override fun settingsDao(): SettingsApiDB = _settingsApiDB.value

  override fun metricsDao(): MetricsApiDB = _metricsApiDB.value

  override fun selectedStationDao(): SelectedStationApiDB = _selectedStationApiDB.value

  override fun audioProgressDao(): AudioProgressApiDB = _audioProgressApiDB.value

  override fun tooltipScreenDao(): TooltipScreenApiDB = _tooltipScreenApiDB.value

  override fun ratingEventsDao(): RatingEventApiDB = _ratingEventApiDB.value
}
