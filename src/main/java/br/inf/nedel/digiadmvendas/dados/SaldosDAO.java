/*
 * Data access for the Saldos SQLite table, keyed by the pair prd_codigo and sld_filial. One shared
 * instance holds a writable database obtained from PersistenceHelper. Reads build SQL text, run it
 * through rawQuery and turn the cursor into Saldos objects with construirSaldosPorCursor. Writes
 * turn a Saldos into ContentValues with gerarContentValeuesSaldos. salvar inserts or updates,
 * while editar only updates.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SaldosDAO {
	public static final String COLUNA_PRD_CODIGO = "prd_codigo" ;
	public static final String COLUNA_SLD_FILIAL = "sld_filial" ;
	public static final String COLUNA_SLD_QUANTIDADE = "sld_quantidade" ;
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao" ;
	public static final String COLUNA_SLD_QTDVENDIDA = "sld_qtdvendida" ;
	public static final String COLUNA_SLD_QTDFUTURA = "sld_qtdfutura" ;

	public static final String NOME_TABELA = "Saldos" ;
	public static final String CAMPOS_TABELA = " prd_codigo ,  sld_filial ,  sld_quantidade ,  dig_alteracao ,  sld_qtdvendida ,  sld_qtdfutura" ;

	/**
	 * The composite primary key allows one row per prd_codigo and sld_filial pair, which is what
	 * lets salvar, editar and deletar address exactly one row; the double columns get REAL
	 * affinity in SQLite.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = 
			"CREATE TABLE Saldos(prd_codigo INTEGER,  sld_filial INTEGER,  sld_quantidade double,  dig_alteracao INTEGER,  sld_qtdvendida double,  sld_qtdfutura double,  PRIMARY KEY( prd_codigo , sld_filial ))" ;
	/**
	 * IF EXISTS keeps the drop from failing when the table was never created.
	 */
	public static final String SCRIPT_DELECAO_TABELA=
			"DROP TABLE IF EXISTS Saldos" ;

	private SQLiteDatabase dataBase = null;
	private static SaldosDAO instance ;

	private SaldosDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}


	/**
	 * Creates the instance lazily on the first call; later calls return that same object and
	 * ignore their Context.
	 */
	public static SaldosDAO getInstance(Context context) {
		if (instance == null) {
			instance = new SaldosDAO(context);
		}

		return instance;
	}

	/**
	 * Update first and insert only if no row matched: with no row for prd_codigo 5 and sld_filial
	 * 1, update returns 0 and insert adds the row, while an existing row is overwritten in place.
	 */
	public void salvar(Saldos saldos){
		ContentValues valores = gerarContentValeuesSaldos(saldos);
		String[] valoresParaSubstituir = {
            String.valueOf(saldos.getPrd_codigo())
            ,String.valueOf(saldos.getSld_filial())
        
		};
		long retorno = dataBase.update(NOME_TABELA, valores, "prd_codigo = ? "+ " AND "+ "sld_filial = ? "
			, valoresParaSubstituir); 

		if (retorno <= 0){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * filtro and ordenacao go in as raw SQL after WHERE and ORDER BY, a blank string skips its
	 * clause and a null one throws NullPointerException at trim; filtro "sld_filial = 2" with
	 * ordenacao "prd_codigo" gives SELECT * FROM Saldos WHERE sld_filial = 2 ORDER BY prd_codigo.
	 */
	public List<Saldos> recuperarTodos(String filtro,String ordenacao) {		
		String queryReturnAll = "SELECT * FROM Saldos";
		if (!filtro.trim().equals("")) {
			queryReturnAll = queryReturnAll + " WHERE "+filtro;
		}
		if (!ordenacao.trim().equals("")) {
			queryReturnAll = queryReturnAll + " ORDER BY "+ordenacao;
	 
		}
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Saldos> saldos = construirSaldosPorCursor(cursor);
		return saldos;
	}
	/**
	 * count(*) always yields one row, so column 0 of the first row is the count.
	 */
	public Integer contarRegistro(String filtro) {
		String queryReturnAll = "SELECT count(*) FROM Saldos";
		if (!filtro.trim().equals("")) {
			queryReturnAll = queryReturnAll + " WHERE "+filtro;
		}

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * The list holds the single row with the highest dig_alteracao, or is empty when the table is
	 * empty.
	 */
	public List<Saldos> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM Saldos ORDER BY dig_alteracao DESC LIMIT 1";
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Saldos> saldos = construirSaldosPorCursor(cursor);
		return saldos;	
	}

	

	/**
	 * clausula is appended after a space with no WHERE added, so the caller writes it: "WHERE
	 * sld_filial = 2" gives DELETE FROM Saldos WHERE sld_filial = 2, and a blank string deletes
	 * every row.
	 */
	public void deletarTodos(String clausula) {		
		String queryDeletar = "DELETE FROM Saldos";
		
		if (!clausula.trim().equals("")) {
			queryDeletar = queryDeletar + " "+clausula;
		}
		dataBase.execSQL(queryDeletar);
		
		
	}

	/**
	 * Only the key pair is read from saldos; its other fields do not affect which row is removed.
	 */
	public void deletar (Saldos saldos){
		String[] valoresParaSubstituir = {
		
            String.valueOf(saldos.getPrd_codigo())
            ,String.valueOf(saldos.getSld_filial())
        
		};
		dataBase.delete(NOME_TABELA, "prd_codigo = ? "+ " AND "+ "sld_filial = ? "
			,valoresParaSubstituir);
	}

	/**
	 * Unlike salvar, nothing is written when no row has this key pair.
	 */
	public void editar(Saldos saldos) {
		ContentValues valores = gerarContentValeuesSaldos(saldos);
		String[] valoresParaSubstituir = {
		
            String.valueOf(saldos.getPrd_codigo())
            ,String.valueOf(saldos.getSld_filial())
        
		};
		dataBase.update(NOME_TABELA, valores, "prd_codigo = ? "+ " AND "+ "sld_filial = ? "
			, valoresParaSubstituir);
	}
	/**
	 * Drops the instance too, so the next getInstance opens a new one.
	 */
	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen()) {
			dataBase.close();
		}
		instance = null;
	}

	/**
	 * Returns an empty list for a null or empty cursor and closes the cursor in every case.
	 * Columns are found by name, so the column order of SELECT * does not matter.
	 */
	private List<Saldos> construirSaldosPorCursor(Cursor cursor) {		
		List<Saldos> Saldoss = new ArrayList<Saldos>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						int indexPRD_CODIGO = cursor
							.getColumnIndex(COLUNA_PRD_CODIGO);
						int indexSLD_FILIAL = cursor
							.getColumnIndex(COLUNA_SLD_FILIAL);
						int indexSLD_QUANTIDADE = cursor
							.getColumnIndex(COLUNA_SLD_QUANTIDADE);
						int indexDIG_ALTERACAO = cursor
							.getColumnIndex(COLUNA_DIG_ALTERACAO);
						int indexSLD_QTDVENDIDA = cursor
							.getColumnIndex(COLUNA_SLD_QTDVENDIDA);
						int indexSLD_QTDFUTURA = cursor
							.getColumnIndex(COLUNA_SLD_QTDFUTURA);

						int prd_codigo = cursor.getInt(indexPRD_CODIGO);
						int sld_filial = cursor.getInt(indexSLD_FILIAL);
						Double sld_quantidade = cursor.getDouble(indexSLD_QUANTIDADE);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						Double sld_qtdvendida = cursor.getDouble(indexSLD_QTDVENDIDA);
						Double sld_qtdfutura = cursor.getDouble(indexSLD_QTDFUTURA);


						Saldos saldos =
								new Saldos(prd_codigo , sld_filial , sld_quantidade , dig_alteracao , sld_qtdvendida , sld_qtdfutura
						);
						Saldoss.add(saldos);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
			
		}
		return Saldoss;
	}

	/**
	 * Both key columns are included, so an insert writes them and an update rewrites them with the
	 * same values its WHERE clause matched.
	 */
	private ContentValues gerarContentValeuesSaldos(Saldos saldos) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_PRD_CODIGO, saldos.getPrd_codigo());
		values.put(COLUNA_SLD_FILIAL, saldos.getSld_filial());
		values.put(COLUNA_SLD_QUANTIDADE, saldos.getSld_quantidade());
		values.put(COLUNA_DIG_ALTERACAO, saldos.getDig_alteracao());
		values.put(COLUNA_SLD_QTDVENDIDA, saldos.getSld_qtdvendida());
		values.put(COLUNA_SLD_QTDFUTURA, saldos.getSld_qtdfutura());
		return values;
	}

}
