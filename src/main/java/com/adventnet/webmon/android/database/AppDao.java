/*
 * Room DAO contract for four tables: bulk inserts for monitors, alarms and MSP monitors,
 * single-row deletes and status updates by key, and reads whose return type sets how results
 * arrive. LiveData reads emit again as their tables change, Single and Maybe emit once, and the
 * plain List reads return at call time. Search and count reads take list arguments and, in their
 * customer variants, a zaaid that narrows rows to one customer.
 */
package com.adventnet.webmon.android.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.adventnet.webmon.android.database.Entities.AlarmsEntity;
import com.adventnet.webmon.android.database.Entities.CliqChatIdDetails;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.database.Entities.MspMonitorsEntity;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Data access for {@link AppDatabase}: the monitors, MSP monitors, alarms and Cliq chat id tables.
 * {@link AppDao_Impl} implements it.
 */
@Dao
public interface AppDao {
  void insertToMonitors(List<? extends MonitorsEntity> monitorsEntity);

  void insertToAlarms(List<? extends AlarmsEntity> alarmsEntity);

  void insertToMSPMonitors(List<? extends MspMonitorsEntity> mspMonitorsEntity);

  void insertCliqChatId(CliqChatIdDetails cliqChatIdDetails);

  void deleteAllAlarms();

  void deleteAlarmByOutageId(String outageId);

  void deleteAllMspMonitors();

  void deleteMonitor(String monitorId);

  /**
   * Status comes first and the monitor key second; swapping them still compiles, since both are
   * strings.
   */
  void updateMonitorsStatus(String status, String id);

  void updateAlarmsStatus(String status, String id);

  void deleteAllMonitors();

  LiveData<List<MonitorsEntity>> getAllMonitors();

  LiveData<List<MonitorsEntity>> getMonitorsOfStatus(String status);

  Single<MonitorsEntity> getMonitorFromId(String monitorId);

  /**
   * Alarms are keyed by monitor_id, so this looks an alarm up by its monitor, not by its outage.
   */
  Single<AlarmsEntity> getAlarmFromId(String monitorId);

  /**
   * Maybe, unlike the Single lookups, can complete with no item when no MSP monitor has this id,
   * whereas a Single with no row ends in an error.
   */
  Maybe<MspMonitorsEntity> getMspMonitorFromId(String monitorId);

  LiveData<MonitorsEntity> getMonitor(String id);

  Single<MonitorsEntity> getMonitorSingle(String id);

  LiveData<MonitorsEntity> getMspMonitor(String id);

  LiveData<List<AlarmsEntity>> getSearchAlarm(String searchString, List<String> filterString);

  LiveData<List<AlarmsEntity>> getMspSearchAlarm(String searchString, List<String> filterString, String zaaid);

  LiveData<List<AlarmsEntity>> getAckSearchAlarm(String searchString, List<String> filterString);

  LiveData<List<AlarmsEntity>> getUnackSearchAlarm(String searchString, List<String> filterString);

  LiveData<List<AlarmsEntity>> getAckMspSearchAlarm(String searchString, List<String> filterString, String zaaid);

  LiveData<List<AlarmsEntity>> getUnackMspSearchAlarm(String searchString, List<String> filterString, String zaaid);

  LiveData<List<AlarmsEntity>> getAlarms();

  LiveData<Integer> getAckCount(List<String> techId);

  LiveData<Integer> getUnAckCount(List<String> techId);

  LiveData<Integer> getCusAckCount(List<String> techId, String zaaid);

  LiveData<Integer> getCusUnAckCount(List<String> techId, String zaaid);

  List<AlarmsEntity> getTopAlarms();

  List<MonitorsEntity> getWidgetCountObject();

  List<MspMonitorsEntity> getMspWidgetCountObject();

  Single<CliqChatIdDetails> getChatIdFromEntityId(String id);
}
